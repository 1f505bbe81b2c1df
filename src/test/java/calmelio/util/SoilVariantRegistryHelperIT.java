/*
 * Checks the soil variant helper with TFC's LOAM: block and item searches, name lookups, listing
 * and registering by hand, plus how a variant's name comes from its toString rather than its
 * constant name.
 */
package calmelio.util;

import static calmelio.Host.id;
import static calmelio.util.SoilVariantRegistryHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dries007.tfc.common.blocks.soil.SoilBlockType.Variant;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.Host;
import exampleaddon.AddonTypes;

class SoilVariantRegistryHelperIT {
    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsBlocks() {
        // Both the default search and the vanilla option give tfc:mud/loam; excluding loam gives
        // dirt/entisol, and requiring grass gives grass/loam.
        assertEquals("tfc:mud/loam", id(getSoilVariantBlock(Variant.LOAM, null)));
        assertEquals("tfc:dirt/entisol", id(getSoilVariantBlock(Variant.LOAM, null, "loam")));
        assertEquals("tfc:grass/loam", id(getSoilVariantBlock(Variant.LOAM, null, "grass", true)));
        assertEquals("tfc:mud/loam", id(getSoilVariantBlock(Variant.LOAM, null, null, false, true)));
        assertNull(getSoilVariantBlock(Variant.LOAM, null, "loam", false, false, null));
        assertEquals("tfc:block/mud/loam", getBlockResource(getSoilVariantBlock(Variant.LOAM, null)).toString());
    }

    @Test
    void findsItems() {
        assertEquals("tfc:mud/loam", id(getSoilVariantItem(Variant.LOAM, null)));
        // Excluding loam gives mud_brick/entisol for items, and requiring sandy gives
        // mud/sandy_loam.
        assertEquals("tfc:mud_brick/entisol", id(getSoilVariantItem(Variant.LOAM, null, "loam")));
        assertEquals("tfc:mud/sandy_loam", id(getSoilVariantItem(Variant.LOAM, null, "sandy", true)));
        assertEquals("tfc:mud/loam", id(getSoilVariantItem(Variant.LOAM, null, null, false, true)));
        assertNull(getSoilVariantItem(Variant.LOAM, null, "loam", false, false, null));
    }

    @Test
    void looksUpAndListsTypes() {
        assertTrue(matchesAnySoilVariant("LOAM"));
        assertSame(Variant.LOAM, getSoilVariantValue("Loam"));
        assertNull(getSoilVariantValue("silt"));
        // ENTISOL is the default for an unknown name such as silt when none is passed.
        assertSame(Variant.ENTISOL, getSoilVariantValueOrDefault("silt"));
        assertSame(Variant.SANDY_LOAM, getSoilVariantValueOrDefault("silt", Variant.SANDY_LOAM));
        assertTrue(getAllSoilVariantValues().containsAll(List.of(Variant.LOAM, AddonTypes.SoilVariant.PEATY)));
        assertEquals("tfc", getModForSoilVariant(Variant.LOAM));
        assertEquals("tfc", getSoilVariantEnumMap().get(Variant.class).getModId());
        assertThrows(UnsupportedOperationException.class, () -> getSoilVariantEnumMap().clear());
    }

    @Test
    void registersByHandUntilTheNextDiscovery() {
        registerTypes(AddonTypes.SoilVariant.class, List.of(AddonTypes.SoilVariant.PEATY), "manual");
        assertEquals(List.of(AddonTypes.SoilVariant.PEATY), getSoilVariantsByMod("manual"));
        assertEquals("manual", getSoilVariantEnumMap().get(AddonTypes.SoilVariant.class).getModId());
        // Rediscovery restores calmelio_addon as PEATY's mod.
        discoverRegistryEnums();
        assertEquals("calmelio_addon", getModForSoilVariant(AddonTypes.SoilVariant.PEATY));
    }

    /** PEATY's toString is "Peat": that, in lower case, is its name. */
    @Test
    void namesVariantsByToStringInLowerCase() {
        // Because lookups ignore case, PEAT finds the constant while its enum name peaty finds
        // nothing, and the block search under that name reaches the addon's clay/peat.
        assertSame(AddonTypes.SoilVariant.PEATY, getSoilVariantValue("PEAT"));
        assertNull(getSoilVariantValue("peaty"));
        assertEquals("calmelio_addon:clay/peat", id(getSoilVariantBlock(AddonTypes.SoilVariant.PEATY, null)));
    }
}
