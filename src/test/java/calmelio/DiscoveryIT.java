/*
 * Checks, after the host has started, that the registry helpers find an addon's own type enums
 * under its mod id, and that discovery leaves some enum classes out while still finding the rest.
 * Both tests read the helpers' shared static state filled in during start-up, so start() must run
 * before either of them.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import calmelio.util.MetalRegistryHelper;
import calmelio.util.OreRegistryHelper;
import calmelio.util.RockRegistryHelper;
import calmelio.util.SandRegistryHelper;
import calmelio.util.SoilRegistryHelper;
import calmelio.util.SoilVariantRegistryHelper;
import calmelio.util.WoodRegistryHelper;
import exampleaddon.AddonMod;
import exampleaddon.AddonTypes;

class DiscoveryIT {
    @BeforeAll
    static void start() throws Throwable {
        Host.start();
    }

    @Test
    void findsAnAddonsOwnEnumsUnderItsModId() {
        // Each per-mod list is compared with values(), so a helper must return every constant of
        // the addon's enum, in declaration order, and nothing from other classes or mods.
        assertEquals(List.of(AddonTypes.Metal.values()), MetalRegistryHelper.getMetalsByMod(AddonMod.MOD_ID));
        assertEquals(List.of(AddonTypes.Ore.values()), OreRegistryHelper.getOresByMod(AddonMod.MOD_ID));
        assertEquals(List.of(AddonTypes.Rock.values()), RockRegistryHelper.getRocksByMod(AddonMod.MOD_ID));
        assertEquals(List.of(AddonTypes.Sand.values()), SandRegistryHelper.getSandsByMod(AddonMod.MOD_ID));
        assertEquals(List.of(AddonTypes.Soil.values()), SoilRegistryHelper.getSoilsByMod(AddonMod.MOD_ID));
        assertEquals(List.of(AddonTypes.SoilVariant.values()), SoilVariantRegistryHelper.getSoilVariantsByMod(AddonMod.MOD_ID));
        assertEquals(List.of(AddonTypes.Wood.values()), WoodRegistryHelper.getWoodsByMod(AddonMod.MOD_ID));
    }

    @Test
    void skipsMixinAndClientClassesAndIgnoresOnesThatFail() {
        // The rock map is keyed by enum class: ClientRock, MixinRock and BrokenRock are absent
        // while Rock from the same AddonTypes is present, so dropping those three does not stop
        // the others being found.
        Map<?, ?> rocks = RockRegistryHelper.getRockEnumMap();
        assertFalse(rocks.containsKey(AddonTypes.ClientRock.class));
        assertFalse(rocks.containsKey(AddonTypes.MixinRock.class));
        assertFalse(rocks.containsKey(AddonTypes.BrokenRock.class));
        assertTrue(rocks.containsKey(AddonTypes.Rock.class));
    }
}
