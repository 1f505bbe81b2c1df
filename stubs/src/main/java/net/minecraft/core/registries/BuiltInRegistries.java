// Stand-in for Minecraft's built-in registries, holding a few vanilla blocks and items as the game's would.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        for (String path : List.of("granite", "birch_log", "red_sand", "mud", "copper_block", "diamond_block")) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", path);
            BLOCK.register(id, new Block(new Block.Properties()));
            ITEM.register(id, new Item());
        }
    }
}
