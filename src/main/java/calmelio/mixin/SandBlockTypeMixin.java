package calmelio.mixin;

import net.dries007.tfc.common.blocks.soil.SandBlockType;

import org.spongepowered.asm.mixin.Mixin;

import calmelio.util.registry.RegistrySand;

/**
 * Makes TFC's SandBlockType implement RegistrySand so its constants count as sand types.
 */
@Mixin(SandBlockType.class)
public abstract class SandBlockTypeMixin implements RegistrySand {}
