/*
 * Exercises the metal helper against what the started host registered: default block and item
 * lookups, searches with a word to exclude or require, the vanilla option, a caller's fallback,
 * name lookups with defaults, per-mod listing and registering by hand. Every lookup passes null as
 * the second argument.
 */
package calmelio.util;

import static calmelio.Host.id;
import static calmelio.util.MetalRegistryHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dries007.tfc.util.Metal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import exampleaddon.AddonTypes;

class MetalRegistryHelperIT {
    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsBlocks() {
        // Excluding copper moves the search to wrought_iron, requiring slab gives
        // metal/block_slab/copper, the fifth argument true gives minecraft:copper_block, and no
        // match with a null fallback gives null.
        assertEquals("tfc:metal/block/copper", id(getMetalBlock(Metal.COPPER, null)));
        assertEquals("tfc:metal/block/wrought_iron", id(getMetalBlock(Metal.COPPER, null, "copper")));
        assertEquals("tfc:metal/block_slab/copper", id(getMetalBlock(Metal.COPPER, null, "slab", true)));
        assertEquals("minecraft:copper_block", id(getMetalBlock(Metal.COPPER, null, null, false, true)));
        assertNull(getMetalBlock(Metal.COPPER, null, "copper", false, false, null));
        // The namespace is kept and block/ is put before the path: tfc:metal/block/copper becomes
        // tfc:block/metal/block/copper.
        assertEquals("tfc:block/metal/block/copper", getBlockResource(getMetalBlock(Metal.COPPER, null)).toString());
    }

    @Test
    void findsItems() {
        assertEquals("tfc:ingot/copper", id(getMetalItem(Metal.COPPER, null)));
        assertEquals("tfc:ingot/wrought_iron", id(getMetalItem(Metal.COPPER, null, "copper")));
        assertEquals("tfc:double_ingot/copper", id(getMetalItem(Metal.COPPER, null, "double", true)));
        assertEquals("minecraft:copper_block", id(getMetalItem(Metal.COPPER, null, "ingot", false, true)));
        assertNull(getMetalItem(Metal.COPPER, null, "copper", false, false, null));
    }

    @Test
    void looksUpAndListsTypes() {
        assertTrue(matchesAnyMetal("COPPER"));
        // Lookups ignore case (COPPER, Copper); an unknown name gives null here, while the
        // OrDefault form gives WROUGHT_IRON, or the value passed to it.
        assertSame(Metal.COPPER, getMetalValue("Copper"));
        assertNull(getMetalValue("tin"));
        assertSame(Metal.WROUGHT_IRON, getMetalValueOrDefault("tin"));
        assertSame(Metal.BRONZE, getMetalValueOrDefault("tin", Metal.BRONZE));
        assertTrue(getAllMetalValues().containsAll(List.of(Metal.COPPER, AddonTypes.Metal.MITHRIL)));
        assertEquals("tfc", getModForMetal(Metal.COPPER));
        assertEquals("tfc", getMetalEnumMap().get(Metal.class).getModId());
        // The map handed out is keyed by enum class and refuses changes.
        assertThrows(UnsupportedOperationException.class, () -> getMetalEnumMap().clear());
    }

    @Test
    void registersByHandUntilTheNextDiscovery() {
        registerTypes(AddonTypes.Metal.class, List.of(AddonTypes.Metal.MITHRIL), "manual");
        assertEquals(List.of(AddonTypes.Metal.MITHRIL), getMetalsByMod("manual"));
        assertEquals("manual", getMetalEnumMap().get(AddonTypes.Metal.class).getModId());
        // Rediscovery replaces the manual entry, so MITHRIL's mod is calmelio_addon again and the
        // shared maps are back to what discovery produced.
        discoverRegistryEnums();
        assertEquals("calmelio_addon", getModForMetal(AddonTypes.Metal.MITHRIL));
    }
}
