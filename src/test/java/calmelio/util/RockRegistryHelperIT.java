/*
 * Checks the rock helper's block and item searches with GRANITE, its name lookups and listing, and
 * that registering by hand is logged and lasts only until discovery runs again.
 */
package calmelio.util;

import static calmelio.Host.id;
import static calmelio.util.RockRegistryHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dries007.tfc.common.blocks.rock.Rock;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import exampleaddon.AddonTypes;

class RockRegistryHelperIT {
    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsBlocks() {
        // Excluding granite falls to cobble/andesite, requiring bricks gives rock/bricks/granite,
        // and the vanilla option gives minecraft:granite.
        assertEquals("tfc:rock/raw/granite", id(getRockBlock(Rock.GRANITE, null)));
        assertEquals("tfc:rock/cobble/andesite", id(getRockBlock(Rock.GRANITE, null, "granite")));
        assertEquals("tfc:rock/bricks/granite", id(getRockBlock(Rock.GRANITE, null, "bricks", true)));
        assertEquals("minecraft:granite", id(getRockBlock(Rock.GRANITE, null, null, false, true)));
        assertNull(getRockBlock(Rock.GRANITE, null, "granite", false, false, null));
        assertEquals("tfc:block/rock/raw/granite", getBlockResource(getRockBlock(Rock.GRANITE, null)).toString());
    }

    @Test
    void findsItems() {
        // The default item is brick/granite rather than a rock/ path; excluding granite gives
        // brick/andesite.
        assertEquals("tfc:brick/granite", id(getRockItem(Rock.GRANITE, null)));
        assertEquals("tfc:brick/andesite", id(getRockItem(Rock.GRANITE, null, "granite")));
        assertEquals("tfc:rock/cobble/granite", id(getRockItem(Rock.GRANITE, null, "cobble", true)));
        assertEquals("minecraft:granite", id(getRockItem(Rock.GRANITE, null, null, false, true)));
        assertNull(getRockItem(Rock.GRANITE, null, "granite", false, false, null));
    }

    @Test
    void looksUpAndListsTypes() {
        assertTrue(matchesAnyRock("GRANITE"));
        assertSame(Rock.GRANITE, getRockValue("Granite"));
        assertNull(getRockValue("slate"));
        // ANDESITE is the default for an unknown name such as slate when none is passed.
        assertSame(Rock.ANDESITE, getRockValueOrDefault("slate"));
        assertSame(Rock.BASALT, getRockValueOrDefault("slate", Rock.BASALT));
        assertTrue(getAllRockValues().containsAll(List.of(Rock.GRANITE, AddonTypes.Rock.MARBLE)));
        assertEquals("tfc", getModForRock(Rock.GRANITE));
        assertEquals("tfc", getRockEnumMap().get(Rock.class).getModId());
        assertThrows(UnsupportedOperationException.class, () -> getRockEnumMap().clear());
    }

    @Test
    void registersByHandUntilTheNextDiscovery() throws Throwable {
        // Host.log captures System.err, where the logger writes, for this call only; the expected
        // line names the enum class, the given mod and the constants by enum name, MARBLE, not by
        // serialized name.
        String log = Host.log(() -> registerTypes(AddonTypes.Rock.class, List.of(AddonTypes.Rock.MARBLE), "manual"));
        assertTrue(log.contains("DEBUG calmelio.CalmeLio - Custom RegistryRock types registered in exampleaddon.AddonTypes$Rock (mod=manual): MARBLE"));
        assertEquals(List.of(AddonTypes.Rock.MARBLE), getRocksByMod("manual"));
        assertEquals("manual", getRockEnumMap().get(AddonTypes.Rock.class).getModId());
        // Discovery sets MARBLE's mod back to calmelio_addon, undoing the manual entry in the
        // shared maps.
        discoverRegistryEnums();
        assertEquals("calmelio_addon", getModForRock(AddonTypes.Rock.MARBLE));
    }
}
