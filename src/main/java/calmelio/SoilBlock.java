/*
 * Block subclass built from block properties together with a soil type and a soil variant.
 */
package calmelio;

import net.dries007.tfc.util.registry.RegistrySoilVariant;
import net.minecraft.world.level.block.Block;

import calmelio.util.registry.RegistrySoil;

public class SoilBlock extends Block {
    public SoilBlock(Properties properties, RegistrySoil dirtType, RegistrySoilVariant variant) {
        super(properties);
    }
}
