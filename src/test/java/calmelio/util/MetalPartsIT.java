/*
 * Checks that, with the mixins in effect, a TFC metal answers false for both part sets while an
 * addon metal that overrides them answers true.
 */
package calmelio.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dries007.tfc.util.Metal;

import org.junit.jupiter.api.Test;

import exampleaddon.AddonTypes;

/** With the mixins applied, as the host runs the mod. */
class MetalPartsIT {
    @Test
    void tfcMetalsHaveTheMixinsDefaultsAndAnOverridingEnumItsOwn() {
        // COPPER does not override the methods, so it gets the mixin's false answers.
        assertFalse(MetalRegistryHelper.hasDefaultParts(Metal.COPPER));
        assertFalse(MetalRegistryHelper.hasAllParts(Metal.COPPER));
        assertTrue(MetalRegistryHelper.hasDefaultParts(AddonTypes.Metal.MITHRIL));
        assertTrue(MetalRegistryHelper.hasAllParts(AddonTypes.Metal.MITHRIL));
    }
}
