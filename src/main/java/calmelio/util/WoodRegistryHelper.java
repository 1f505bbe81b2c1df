/*
 * Keeps a shared map from wood enum classes to their registry entries, filled by
 * discoverRegistryEnums or registerTypes, and answers lookups from it using each wood's
 * getSerializedName compared ignoring case. Block and item lookups scan the full game registry for
 * paths that contain the wood name as a whole word and pass an optional filter word. Among those
 * paths the shortest wins, and a fixed oak fallback is returned when none qualify. Value, mod and
 * list lookups return their defaults until the map has been filled.
 */
package calmelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.registry.IdHolder;
import net.dries007.tfc.util.registry.RegistryWood;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import calmelio.CalmeLio;

public class WoodRegistryHelper
{
    /**
     * Default result of getWoodValueOrDefault(String); it also selects the fallback log block and
     * lumber item below.
     */
    public static final RegistryWood DEFAULT_WOOD = Wood.OAK;

    /**
     * These holders are resolved only when getFallbackBlock or getFallbackItem is called, not at
     * class load.
     */
    public static final IdHolder<Block> FALLBACK_BLOCK = TFCBlocks.WOODS.get(DEFAULT_WOOD).get(Wood.BlockType.LOG);
    public static final IdHolder<Item> FALLBACK_ITEM = TFCItems.LUMBER.get(DEFAULT_WOOD);

    public static Block getFallbackBlock()
    {
        return FALLBACK_BLOCK.get();
    }

    public static Item getFallbackItem()
    {
        return FALLBACK_ITEM.get();
    }

    /**
     * Shared by every static lookup in the class; the HashMap's iteration order fixes the order of
     * getAllWoodValues and the winner in getModForWood.
     */
    public static final Map<Class<? extends RegistryWood>, Helpers.RegistryEntry<RegistryWood>> WOOD_TYPES = new HashMap<>();

    public static void discoverRegistryEnums()
    {
        // Clearing first makes a repeated call replace earlier discoveries rather than add to
        // them.
        WOOD_TYPES.clear();
        WOOD_TYPES.putAll(Helpers.discoverRegistryEnums(RegistryWood.class));

        WOOD_TYPES.forEach((clazz, entry) ->
        {
            // Names are sorted only for this debug message.
            String names = entry.getValues().stream()
                    .map(StringRepresentable::getSerializedName)
                    .sorted()
                    .collect(Collectors.joining(", "));
            CalmeLio.LOGGER.debug("Found wood types in {} (mod={}): {}", clazz.getName(), entry.getModId(), names);
        });
    }

    public static void registerTypes(Class<? extends RegistryWood> clazz, List<RegistryWood> woods, String modId)
    {
        Helpers.registerTypes(clazz, woods, modId, RegistryWood.class, WOOD_TYPES);
    }

    public static Block getWoodBlock(RegistryWood wood, TagKey<Block> tag)
    {
        return getWoodBlock(wood, tag, null);
    }

    /**
     * These shorter overloads treat a non-empty filter as a blacklist (whitelist=false) and leave
     * out the minecraft namespace (includeMinecraft=false).
     */
    public static Block getWoodBlock(RegistryWood wood, TagKey<Block> tag, String filter)
    {
        return getWoodBlock(wood, tag, filter, false, false, getFallbackBlock());
    }

    public static Block getWoodBlock(RegistryWood wood, TagKey<Block> tag, String filter, boolean whitelist)
    {
        return getWoodBlock(wood, tag, filter, whitelist, false, getFallbackBlock());
    }

    public static Block getWoodBlock(RegistryWood wood, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft)
    {
        return getWoodBlock(wood, tag, filter, whitelist, includeMinecraft, getFallbackBlock());
    }

    /**
     * Scans every registered block on each call; starting bestLen at Integer.MAX_VALUE guarantees
     * that the first surviving path is taken.
     */
    public static Block getWoodBlock(RegistryWood wood, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft, Block fallback)
    {
        String woodName = wood.getSerializedName();

        Block bestMatch = null;
        int bestLen = Integer.MAX_VALUE;

        for (Block block : BuiltInRegistries.BLOCK)
        {
            var id = BuiltInRegistries.BLOCK.getKey(block);

            if (!includeMinecraft && "minecraft".equals(id.getNamespace()))
            {
                continue;
            }

            String path = id.getPath();

            // Only the path is tested for the wood name; the namespace plays no part except in the
            // minecraft check above.
            if (!Helpers.containsWholeWord(path, woodName))
            {
                continue;
            }

            // Null or empty filter means no filter test at all.
            if (filter != null && !filter.isEmpty())
            {
                boolean hasFilter = Helpers.containsWholeWord(path, filter);
                if ((whitelist && !hasFilter) || (!whitelist && hasFilter))
                { // whitelist only: has filter word
                    // blacklist only: no filter word
                    continue; 
                }
            }

            // Prefer the shortest matching registry path
            int len = path.length();

            // Ties keep the earlier registry entry because the test is strict: surviving paths of
            // length 8 and then 8 again keep the first.
            if (len < bestLen)
            {
                bestLen = len;
                bestMatch = block;
            }
        }

        // Whatever fallback the caller passed, null included, comes back when no path survived.
        return (bestMatch != null) ? bestMatch : fallback;
    }

    public static Item getWoodItem(RegistryWood wood, TagKey<Item> tag)
    {
        return getWoodItem(wood, tag, null);
    }

    public static Item getWoodItem(RegistryWood wood, TagKey<Item> tag, String filter)
    {
        return getWoodItem(wood, tag, filter, false, false, getFallbackItem());
    }

    public static Item getWoodItem(RegistryWood wood, TagKey<Item> tag, String filter, boolean whitelist)
    {
        return getWoodItem(wood, tag, filter, whitelist, false, getFallbackItem());
    }

    public static Item getWoodItem(RegistryWood wood, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft)
    {
        return getWoodItem(wood, tag, filter, whitelist, includeMinecraft, getFallbackItem());
    }

    /**
     * Same selection as the six-argument getWoodBlock, applied to the item registry.
     */
    public static Item getWoodItem(RegistryWood wood, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft, Item fallback)
    {
        String woodName = wood.getSerializedName();

        Item bestMatch = null;
        int bestLen = Integer.MAX_VALUE;

        for (Item item : BuiltInRegistries.ITEM)
        {
            var id = BuiltInRegistries.ITEM.getKey(item);

            if (!includeMinecraft && "minecraft".equals(id.getNamespace()))
            {
                continue;
            }

            String path = id.getPath();

            if (!Helpers.containsWholeWord(path, woodName))
            {
                continue;
            }

            if (filter != null && !filter.isEmpty())
            {
                boolean hasFilter = Helpers.containsWholeWord(path, filter);
                if ((whitelist && !hasFilter) || (!whitelist && hasFilter))
                { // whitelist only: has filter word
                    // blacklist only: no filter word
                    continue;
                }
            }

            // Prefer the shortest matching registry path
            int len = path.length();

            if (len < bestLen)
            {
                bestLen = len;
                bestMatch = item;
            }
        }

        return (bestMatch != null) ? bestMatch : fallback;
    }

    /**
     * Produces an unmodifiable list via Stream.toList, ordered by map iteration and empty before
     * any discovery or registration.
     */
    public static List<RegistryWood> getAllWoodValues()
    {
        return WOOD_TYPES.values().stream()
            .flatMap(entry -> entry.getValues().stream())
            .toList();
    }

    /**
     * Case-sensitive match on the mod id; an id with no entry yields an empty list.
     */
    public static List<RegistryWood> getWoodsByMod(String modId)
    {
        return WOOD_TYPES.values().stream()
                .filter(entry -> entry.getModId().equals(modId))
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Uses isInstance on each registered class; "unknown" comes back when no class accepts the
     * wood, and the first in map order wins when several do.
     */
    public static String getModForWood(RegistryWood wood)
    {
        return WOOD_TYPES.entrySet().stream()
                .filter(e -> e.getKey().isInstance(wood))
                .map(e -> e.getValue().getModId())
                .findFirst()
                .orElse("unknown");
    }

    /**
     * Callers get a read-only view that still reflects later changes to WOOD_TYPES.
     */
    public static Map<Class<? extends RegistryWood>, Helpers.RegistryEntry<RegistryWood>> getWoodEnumMap()
    {
        return Collections.unmodifiableMap(WOOD_TYPES);
    }

    public static boolean matchesAnyWood(String input)
    {
        // A null input matches no wood because equalsIgnoreCase(null) returns false.
        return getAllWoodValues().stream().anyMatch(wood -> wood.getSerializedName().equalsIgnoreCase(input));
    }

    public static RegistryWood getWoodValue(String input)
    {
        // Returns null when the name matches no wood.
        return getWoodValueOrDefault(input, null);
    }

    public static RegistryWood getWoodValueOrDefault(String input)
    {
        return getWoodValueOrDefault(input, DEFAULT_WOOD);
    }

    /**
     * The first wood in getAllWoodValues order whose serialized name equals the input ignoring
     * case is returned; otherwise defaultValue is.
     */
    public static RegistryWood getWoodValueOrDefault(String input, RegistryWood defaultValue)
    {
        return getAllWoodValues().stream()
            .filter(wood -> wood.getSerializedName().equalsIgnoreCase(input))
            .findFirst()
            .orElse(defaultValue);
    }

    /**
     * A block registered as examplemod:maple_log becomes examplemod:block/maple_log.
     */
    public static ResourceLocation getBlockResource(Block block)
    {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);

        return Helpers.resourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}
