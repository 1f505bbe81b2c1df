/*
 * Makes RegistryMetal extend RegistryMetalExtended, with both part flags false unless an
 * implementor overrides them.
 */
package calmelio.mixin;

import net.dries007.tfc.util.registry.RegistryMetal;

import org.spongepowered.asm.mixin.Mixin;

import calmelio.util.registry.RegistryMetalExtended;

@Mixin(RegistryMetal.class)
public interface RegistryMetalMixin extends RegistryMetalExtended {
    @Override
    default boolean defaultParts() { return false; }

    @Override
    default boolean allParts() { return false; }
}
