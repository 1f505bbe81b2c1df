/*
 * Runs the ore helper's block and item searches, name lookups, per-mod listing and registering by
 * hand against the host's registry, with DIAMOND as the subject throughout.
 */
package calmelio.util;

import static calmelio.Host.id;
import static calmelio.util.OreRegistryHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dries007.tfc.common.blocks.rock.Ore;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import calmelio.util.registry.RegistryOre;
import exampleaddon.AddonTypes;

class OreRegistryHelperIT {
    /**
     * Casting through Object lets Ore.DIAMOND be used as a RegistryOre although the compiler does
     * not see Ore implement it; the cast succeeds at run time only if the loaded Ore class does.
     */
    private static final RegistryOre DIAMOND = (RegistryOre) (Object) Ore.DIAMOND;

    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsBlocks() {
        // The default block is ore/diamond/basalt; excluding diamond gives amethyst in andesite,
        // requiring granite gives ore/diamond/granite, and the vanilla option gives
        // minecraft:diamond_block.
        assertEquals("tfc:ore/diamond/basalt", id(getOreBlock(DIAMOND, null)));
        assertEquals("tfc:ore/amethyst/andesite", id(getOreBlock(DIAMOND, null, "diamond")));
        assertEquals("tfc:ore/diamond/granite", id(getOreBlock(DIAMOND, null, "granite", true)));
        assertEquals("minecraft:diamond_block", id(getOreBlock(DIAMOND, null, null, false, true)));
        assertNull(getOreBlock(DIAMOND, null, "diamond", false, false, null));
        assertEquals("tfc:block/ore/diamond/basalt", getBlockResource(getOreBlock(DIAMOND, null)).toString());
    }

    @Test
    void findsItems() {
        // Items differ from blocks: the default is the bare ore/diamond, and excluding diamond
        // gives ore/amethyst.
        assertEquals("tfc:ore/diamond", id(getOreItem(DIAMOND, null)));
        assertEquals("tfc:ore/amethyst", id(getOreItem(DIAMOND, null, "diamond")));
        assertEquals("tfc:ore/diamond/granite", id(getOreItem(DIAMOND, null, "granite", true)));
        assertEquals("minecraft:diamond_block", id(getOreItem(DIAMOND, null, "ore", false, true)));
        assertNull(getOreItem(DIAMOND, null, "diamond", false, false, null));
    }

    @Test
    void looksUpAndListsTypes() {
        assertTrue(matchesAnyOre("DIAMOND"));
        assertSame(Ore.DIAMOND, getOreValue("Diamond"));
        assertNull(getOreValue("tin"));
        // AMETHYST is the default for an unknown name unless one is passed; the passed HEMATITE is
        // cast through Object for the same reason as DIAMOND.
        assertSame(Ore.AMETHYST, getOreValueOrDefault("tin"));
        assertSame(Ore.HEMATITE, getOreValueOrDefault("tin", (RegistryOre) (Object) Ore.HEMATITE));
        assertTrue(getAllOreValues().containsAll(List.of(DIAMOND, AddonTypes.Ore.CINNABAR)));
        assertEquals("tfc", getModForOre(DIAMOND));
        assertEquals("tfc", getOreEnumMap().get(Ore.class).getModId());
        assertThrows(UnsupportedOperationException.class, () -> getOreEnumMap().clear());
    }

    @Test
    void registersByHandUntilTheNextDiscovery() {
        registerTypes(AddonTypes.Ore.class, List.of(AddonTypes.Ore.CINNABAR), "manual");
        assertEquals(List.of(AddonTypes.Ore.CINNABAR), getOresByMod("manual"));
        assertEquals("manual", getOreEnumMap().get(AddonTypes.Ore.class).getModId());
        // Rediscovery puts the addon's mod id back over the manual one.
        discoverRegistryEnums();
        assertEquals("calmelio_addon", getModForOre(AddonTypes.Ore.CINNABAR));
    }
}
