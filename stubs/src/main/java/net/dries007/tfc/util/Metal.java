// Stand-in for TFC's metals.
package net.dries007.tfc.util;

import java.util.Locale;

import net.dries007.tfc.util.registry.RegistryMetal;

/**
 * Holds far fewer metals, block types and item types than TFC defines.
 */
public enum Metal implements RegistryMetal {
    WROUGHT_IRON, COPPER, BRONZE;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public enum BlockType { BLOCK, BLOCK_SLAB }

    public enum ItemType { INGOT, DOUBLE_INGOT }
}
