package calmelio.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import exampleaddon.AddonTypes;

/** Run without the host's agent, so no RegistryMetal is made a RegistryMetalExtended. */
class MetalPartsWithoutMixinTest {
    @Test
    void metalWithoutTheExtendedInterfaceHasNoParts() {
        assertFalse(MetalRegistryHelper.hasDefaultParts(AddonTypes.Metal.MITHRIL));
        assertFalse(MetalRegistryHelper.hasAllParts(AddonTypes.Metal.MITHRIL));
    }
}
