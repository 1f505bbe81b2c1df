/*
 * Checks the wood helper with BIRCH: block and item searches, name lookups, listing alongside the
 * addon's MAPLE, and registering by hand until the next discovery.
 */
package calmelio.util;

import static calmelio.Host.id;
import static calmelio.util.WoodRegistryHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dries007.tfc.common.blocks.wood.Wood;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import exampleaddon.AddonTypes;

class WoodRegistryHelperIT {
    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsBlocks() {
        // Excluding birch moves to wood/log/oak, requiring planks gives wood/planks/birch, and the
        // vanilla option gives minecraft:birch_log.
        assertEquals("tfc:wood/log/birch", id(getWoodBlock(Wood.BIRCH, null)));
        assertEquals("tfc:wood/log/oak", id(getWoodBlock(Wood.BIRCH, null, "birch")));
        assertEquals("tfc:wood/planks/birch", id(getWoodBlock(Wood.BIRCH, null, "planks", true)));
        assertEquals("minecraft:birch_log", id(getWoodBlock(Wood.BIRCH, null, null, false, true)));
        assertNull(getWoodBlock(Wood.BIRCH, null, "birch", false, false, null));
        assertEquals("tfc:block/wood/log/birch", getBlockResource(getWoodBlock(Wood.BIRCH, null)).toString());
    }

    @Test
    void findsItems() {
        // The default item is lumber/birch, not a log; excluding birch gives lumber/oak.
        assertEquals("tfc:lumber/birch", id(getWoodItem(Wood.BIRCH, null)));
        assertEquals("tfc:lumber/oak", id(getWoodItem(Wood.BIRCH, null, "birch")));
        assertEquals("tfc:wood/planks/birch", id(getWoodItem(Wood.BIRCH, null, "planks", true)));
        assertEquals("minecraft:birch_log", id(getWoodItem(Wood.BIRCH, null, null, false, true)));
        assertNull(getWoodItem(Wood.BIRCH, null, "birch", false, false, null));
    }

    @Test
    void looksUpAndListsTypes() {
        assertTrue(matchesAnyWood("BIRCH"));
        assertSame(Wood.BIRCH, getWoodValue("Birch"));
        assertNull(getWoodValue("pine"));
        // OAK is the default for an unknown name such as pine when none is passed.
        assertSame(Wood.OAK, getWoodValueOrDefault("pine"));
        assertSame(Wood.ACACIA, getWoodValueOrDefault("pine", Wood.ACACIA));
        assertTrue(getAllWoodValues().containsAll(List.of(Wood.BIRCH, AddonTypes.Wood.MAPLE)));
        assertEquals("tfc", getModForWood(Wood.BIRCH));
        assertEquals("tfc", getWoodEnumMap().get(Wood.class).getModId());
        assertThrows(UnsupportedOperationException.class, () -> getWoodEnumMap().clear());
    }

    @Test
    void registersByHandUntilTheNextDiscovery() {
        registerTypes(AddonTypes.Wood.class, List.of(AddonTypes.Wood.MAPLE), "manual");
        assertEquals(List.of(AddonTypes.Wood.MAPLE), getWoodsByMod("manual"));
        assertEquals("manual", getWoodEnumMap().get(AddonTypes.Wood.class).getModId());
        // Rediscovery restores calmelio_addon as MAPLE's mod.
        discoverRegistryEnums();
        assertEquals("calmelio_addon", getModForWood(AddonTypes.Wood.MAPLE));
    }
}
