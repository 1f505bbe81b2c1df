/*
 * Makes SoilBlockType implement RegistrySoil, so its values can be handled as RegistrySoil.
 */
package calmelio.mixin;

import net.dries007.tfc.common.blocks.soil.SoilBlockType;

import org.spongepowered.asm.mixin.Mixin;

import calmelio.util.registry.RegistrySoil;

@Mixin(SoilBlockType.class)
public abstract class SoilBlockTypeMixin implements RegistrySoil {}
