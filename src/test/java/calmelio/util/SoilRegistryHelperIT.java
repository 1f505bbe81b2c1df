/*
 * Checks the soil helper with TFC's MUD: block and item searches, name lookups, listing and
 * registering by hand, and that it finds the SoilBlock the addon registered for its own soil.
 */
package calmelio.util;

import static calmelio.Host.id;
import static calmelio.util.SoilRegistryHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import calmelio.util.registry.RegistrySoil;
import exampleaddon.AddonTypes;

class SoilRegistryHelperIT {
    /**
     * As with the sand and ore constants, this cast succeeds only if SoilBlockType implements
     * RegistrySoil at run time.
     */
    private static final RegistrySoil MUD = (RegistrySoil) SoilBlockType.MUD;

    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsBlocks() {
        // The default block is mud/loam; excluding mud gives dirt/entisol, requiring sandy gives
        // mud/sandy_loam, and the vanilla option gives minecraft:mud.
        assertEquals("tfc:mud/loam", id(getSoilBlock(MUD, null)));
        assertEquals("tfc:dirt/entisol", id(getSoilBlock(MUD, null, "mud")));
        assertEquals("tfc:mud/sandy_loam", id(getSoilBlock(MUD, null, "sandy", true)));
        assertEquals("minecraft:mud", id(getSoilBlock(MUD, null, null, false, true)));
        assertNull(getSoilBlock(MUD, null, "mud", false, false, null));
        assertEquals("tfc:block/mud/loam", getBlockResource(getSoilBlock(MUD, null)).toString());
    }

    @Test
    void findsItems() {
        // For items, excluding mud returns mud_brick/entisol, and requiring entisol returns
        // mud/entisol.
        assertEquals("tfc:mud/loam", id(getSoilItem(MUD, null)));
        assertEquals("tfc:mud_brick/entisol", id(getSoilItem(MUD, null, "mud")));
        assertEquals("tfc:mud/entisol", id(getSoilItem(MUD, null, "entisol", true)));
        assertEquals("minecraft:mud", id(getSoilItem(MUD, null, null, false, true)));
        assertNull(getSoilItem(MUD, null, "mud", false, false, null));
    }

    @Test
    void looksUpAndListsTypes() {
        assertTrue(matchesAnySoil("MUD"));
        assertSame(MUD, getSoilValue("Mud"));
        assertNull(getSoilValue("loess"));
        // DIRT is the default for an unknown name such as loess when none is passed.
        assertSame(SoilBlockType.DIRT, getSoilValueOrDefault("loess"));
        assertSame(SoilBlockType.GRASS, getSoilValueOrDefault("loess", (RegistrySoil) SoilBlockType.GRASS));
        assertTrue(getAllSoilValues().containsAll(List.of(MUD, AddonTypes.Soil.CLAY)));
        assertEquals("tfc", getModForSoil(MUD));
        assertEquals("tfc", getSoilEnumMap().get(SoilBlockType.class).getModId());
        assertThrows(UnsupportedOperationException.class, () -> getSoilEnumMap().clear());
    }

    @Test
    void registersByHandUntilTheNextDiscovery() {
        registerTypes(AddonTypes.Soil.class, List.of(AddonTypes.Soil.CLAY), "manual");
        assertEquals(List.of(AddonTypes.Soil.CLAY), getSoilsByMod("manual"));
        assertEquals("manual", getSoilEnumMap().get(AddonTypes.Soil.class).getModId());
        // Rediscovery restores calmelio_addon as CLAY's mod.
        discoverRegistryEnums();
        assertEquals("calmelio_addon", getModForSoil(AddonTypes.Soil.CLAY));
    }

    /** The addon registers a SoilBlock of its clay soil and peat variant. */
    @Test
    void findsTheSoilBlockAnAddonRegistered() {
        // The default search for the addon's CLAY soil lands on the clay/peat block, which is
        // calmelio's SoilBlock and sits in the addon's namespace.
        Block block = getSoilBlock(AddonTypes.Soil.CLAY, null);
        assertInstanceOf(calmelio.SoilBlock.class, block);
        assertEquals("calmelio_addon:clay/peat", id(block));
    }
}
