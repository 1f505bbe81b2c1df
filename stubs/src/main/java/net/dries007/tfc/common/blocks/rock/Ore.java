// Stand-in for TFC's ores: a plain enum, so only OreMixin makes it a RegistryOre.
package net.dries007.tfc.common.blocks.rock;

import java.util.Locale;

public enum Ore {
    AMETHYST, DIAMOND, HEMATITE;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
