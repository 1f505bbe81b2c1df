// Stand-in for TFC's rocks.
package net.dries007.tfc.common.blocks.rock;

import java.util.Locale;

import net.dries007.tfc.util.registry.RegistryRock;

public enum Rock implements RegistryRock {
    /**
     * Three rocks here; TFC's Rock has many more.
     */
    ANDESITE, GRANITE, BASALT;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum BlockType { RAW, COBBLE, BRICKS }
}
