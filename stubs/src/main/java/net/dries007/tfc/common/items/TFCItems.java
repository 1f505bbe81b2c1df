// Stand-in for TFC's items, registered under ids built from their type names.
package net.dries007.tfc.common.items;

import static net.dries007.tfc.common.blocks.TFCBlocks.map;
import static net.dries007.tfc.common.blocks.TFCBlocks.name;

import java.util.Map;

import net.dries007.tfc.common.blocks.rock.Ore;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.registry.IdHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class TFCItems {
    public static final Map<Metal, Map<Metal.ItemType, IdHolder<Item>>> METAL_ITEMS = map(Metal.class, metal ->
            map(Metal.ItemType.class, type -> register(name(type) + "/" + metal.getSerializedName())));
    public static final Map<Ore, IdHolder<Item>> ORES = map(Ore.class, ore -> register("ore/" + ore.getSerializedName()));
    public static final Map<Rock, IdHolder<Item>> BRICKS = map(Rock.class, rock -> register("brick/" + rock.getSerializedName()));
    public static final Map<Wood, IdHolder<Item>> LUMBER = map(Wood.class, wood -> register("lumber/" + wood.getSerializedName()));
    public static final IdHolder<Item> ENTISOL_MUD_BRICK = register("mud_brick/entisol");

    /**
     * Registers at once as the class initialises, whereas TFC queues its items through NeoForge's
     * DeferredRegister.
     */
    private static IdHolder<Item> register(String path) {
        return new IdHolder<>(BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("tfc", path), new Item()));
    }
}
