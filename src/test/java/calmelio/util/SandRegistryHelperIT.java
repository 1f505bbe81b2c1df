/*
 * Checks the sand helper with TFC's RED sand: block and item searches, name lookups, listing
 * alongside the addon's PINK, and registering by hand until the next discovery.
 */
package calmelio.util;

import static calmelio.Host.id;
import static calmelio.util.SandRegistryHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dries007.tfc.common.blocks.soil.SandBlockType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import calmelio.util.registry.RegistrySand;
import exampleaddon.AddonTypes;

class SandRegistryHelperIT {
    /**
     * This cast fails at run time unless SandBlockTypeMixin has been applied to SandBlockType.
     */
    private static final RegistrySand RED = (RegistrySand) SandBlockType.RED;

    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsBlocks() {
        // The block is sand/red both by default and with sand required; excluding red moves to
        // sand/yellow, and the vanilla option gives minecraft:red_sand.
        assertEquals("tfc:sand/red", id(getSandBlock(RED, null)));
        assertEquals("tfc:sand/yellow", id(getSandBlock(RED, null, "red")));
        assertEquals("tfc:sand/red", id(getSandBlock(RED, null, "sand", true)));
        assertEquals("minecraft:red_sand", id(getSandBlock(RED, null, null, false, true)));
        assertNull(getSandBlock(RED, null, "red", false, false, null));
        assertEquals("tfc:block/sand/red", getBlockResource(getSandBlock(RED, null)).toString());
    }

    @Test
    void findsItems() {
        // Items give the same ids as the blocks above in every case.
        assertEquals("tfc:sand/red", id(getSandItem(RED, null)));
        assertEquals("tfc:sand/yellow", id(getSandItem(RED, null, "red")));
        assertEquals("tfc:sand/red", id(getSandItem(RED, null, "sand", true)));
        assertEquals("minecraft:red_sand", id(getSandItem(RED, null, null, false, true)));
        assertNull(getSandItem(RED, null, "red", false, false, null));
    }

    @Test
    void looksUpAndListsTypes() {
        assertTrue(matchesAnySand("RED"));
        assertSame(RED, getSandValue("Red"));
        assertNull(getSandValue("white"));
        // YELLOW is the default for an unknown name such as white.
        assertSame(SandBlockType.YELLOW, getSandValueOrDefault("white"));
        assertSame(SandBlockType.BLACK, getSandValueOrDefault("white", (RegistrySand) SandBlockType.BLACK));
        assertTrue(getAllSandValues().containsAll(List.of(RED, AddonTypes.Sand.PINK)));
        assertEquals("tfc", getModForSand(RED));
        assertEquals("tfc", getSandEnumMap().get(SandBlockType.class).getModId());
        assertThrows(UnsupportedOperationException.class, () -> getSandEnumMap().clear());
    }

    @Test
    void registersByHandUntilTheNextDiscovery() {
        registerTypes(AddonTypes.Sand.class, List.of(AddonTypes.Sand.PINK), "manual");
        assertEquals(List.of(AddonTypes.Sand.PINK), getSandsByMod("manual"));
        assertEquals("manual", getSandEnumMap().get(AddonTypes.Sand.class).getModId());
        // Rediscovery restores calmelio_addon as PINK's mod.
        discoverRegistryEnums();
        assertEquals("calmelio_addon", getModForSand(AddonTypes.Sand.PINK));
    }
}
