// Stand-in for TFC's blocks: each is registered, with its block item, under an id built from its type names.
package net.dries007.tfc.common.blocks;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import net.dries007.tfc.common.blocks.rock.Ore;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.blocks.soil.SandBlockType;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.registry.IdHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class TFCBlocks {
    public static final Map<Metal, Map<Metal.BlockType, IdHolder<Block>>> METALS = map(Metal.class, metal ->
            map(Metal.BlockType.class, type -> register("metal/" + name(type) + "/" + metal.getSerializedName())));
    public static final Map<Rock, Map<Rock.BlockType, IdHolder<Block>>> ROCK_BLOCKS = map(Rock.class, rock ->
            map(Rock.BlockType.class, type -> register("rock/" + name(type) + "/" + rock.getSerializedName())));
    public static final Map<Rock, Map<Ore, IdHolder<Block>>> ORES = map(Rock.class, rock ->
            map(Ore.class, ore -> register("ore/" + ore.getSerializedName() + "/" + rock.getSerializedName())));
    public static final Map<SandBlockType, IdHolder<Block>> SAND = map(SandBlockType.class, sand ->
            register("sand/" + sand.getSerializedName()));
    public static final Map<SoilBlockType, Map<SoilBlockType.Variant, IdHolder<Block>>> SOIL = map(SoilBlockType.class, soil ->
            map(SoilBlockType.Variant.class, variant -> register(soil.getSerializedName() + "/" + name(variant))));
    public static final Map<Wood, Map<Wood.BlockType, IdHolder<Block>>> WOODS = map(Wood.class, wood ->
            map(Wood.BlockType.class, type -> register("wood/" + name(type) + "/" + wood.getSerializedName())));

    public static <K extends Enum<K>, V> Map<K, V> map(Class<K> keys, Function<K, V> value) {
        Map<K, V> map = new EnumMap<>(keys);
        for (K key : keys.getEnumConstants()) {
            map.put(key, value.apply(key));
        }
        return map;
    }

    public static String name(Enum<?> type) {
        return type.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Registers at once as the class initialises, whereas TFC queues its blocks through NeoForge's
     * DeferredRegister.
     */
    private static IdHolder<Block> register(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("tfc", path);
        BuiltInRegistries.ITEM.register(id, new Item());
        return new IdHolder<>(BuiltInRegistries.BLOCK.register(id, new Block(new Block.Properties())));
    }
}
