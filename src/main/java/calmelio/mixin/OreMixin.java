/*
 * Makes the Ore enum implement RegistryOre, so its constants can be cast to RegistryOre.
 */
package calmelio.mixin;

import net.dries007.tfc.common.blocks.rock.Ore;

import org.spongepowered.asm.mixin.Mixin;

import calmelio.util.registry.RegistryOre;

@Mixin(Ore.class)
public abstract class OreMixin implements RegistryOre {}
