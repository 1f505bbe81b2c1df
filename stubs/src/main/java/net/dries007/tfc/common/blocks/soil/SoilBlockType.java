// Stand-in for TFC's soil blocks and their variants. Its constants have bodies, so the enum is not final.
package net.dries007.tfc.common.blocks.soil;

import java.util.Locale;

import net.dries007.tfc.util.registry.RegistrySoilVariant;

public enum SoilBlockType {
    DIRT {},
    GRASS {},
    MUD {};

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum Variant implements RegistrySoilVariant { ENTISOL, LOAM, SANDY_LOAM }
}
