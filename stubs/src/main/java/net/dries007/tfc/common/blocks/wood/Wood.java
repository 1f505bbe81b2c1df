// Stand-in for TFC's woods.
package net.dries007.tfc.common.blocks.wood;

import java.util.Locale;

import net.dries007.tfc.util.registry.RegistryWood;

public enum Wood implements RegistryWood {
    /**
     * Three woods here; TFC's Wood has many more.
     */
    OAK, ACACIA, BIRCH;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum BlockType { LOG, PLANKS }
}
