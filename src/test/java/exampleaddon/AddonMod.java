/*
 * Registers, when the host builds the mod, the blocks under the calmelio_addon namespace that the
 * tests search for.
 */
package exampleaddon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import calmelio.SoilBlock;

/** An addon of calmelio's, as the tests' host loads it: it registers a few blocks of its own. */
@Mod(AddonMod.MOD_ID)
public class AddonMod {
    public static final String MOD_ID = "calmelio_addon";

    public AddonMod(ModContainer container, IEventBus modEventBus) {
        // The order matters: of the two eight-character paths, marble_b is registered before
        // marble_a and so wins the tie.
        register("marble_bricks", new Block(new Block.Properties()));
        register("marble_b", new Block(new Block.Properties()));
        register("marble_a", new Block(new Block.Properties()));
        // The path clay/peat pairs the addon's CLAY soil with its PEATY variant, whose lower-cased
        // name is peat.
        register("clay/peat", new SoilBlock(new Block.Properties(), AddonTypes.Soil.CLAY, AddonTypes.SoilVariant.PEATY));
    }

    private static void register(String path, Block block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath(MOD_ID, path), block);
    }
}
