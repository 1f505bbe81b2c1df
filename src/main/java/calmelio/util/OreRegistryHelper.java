/*
 * Ore counterpart of the metal helper. It keeps the discovered ore enum types in ORE_TYPES, adds
 * types through registerTypes, and finds blocks and items whose registry path names an ore as a
 * whole word. Lookups by name read the shared map, so discoverRegistryEnums must run before them.
 * When nothing matches, the block search falls back to the default ore in the default rock, and
 * the item search falls back to the default ore's item.
 */
package calmelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.rock.Ore;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.registry.IdHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import calmelio.CalmeLio;
import calmelio.util.registry.RegistryOre;

public class OreRegistryHelper {
    // These are the fallback types if a requested type is not found using
    // the getters provided here. We reuse RockRegistryHelper.DEFAULT_ROCK
    // as the default rock.
    // Ore implements RegistryOre only through OreMixin, hence the cast via Object.
    public static final RegistryOre DEFAULT_ORE = (RegistryOre) (Object) Ore.AMETHYST;
    /**
     * Ore blocks are indexed by rock and then by ore, so the fallback uses the rock helper's
     * default rock. Reading that field initializes RockRegistryHelper as well.
     */
    public static final IdHolder<Block> FALLBACK_BLOCK = TFCBlocks.ORES.get(RockRegistryHelper.DEFAULT_ROCK).get(DEFAULT_ORE);
    public static final IdHolder<Item> FALLBACK_ITEM = TFCItems.ORES.get(DEFAULT_ORE);

    public static Block getFallbackBlock() {
        return FALLBACK_BLOCK.get();
    }

    public static Item getFallbackItem() {
        return FALLBACK_ITEM.get();
    }

    /**
     * Mutable shared state filled at mod construction. Because it is a HashMap, its iteration
     * order decides the order of getAllOreValues and which ore findFirst returns when names
     * collide.
     */
    public static final Map<Class<? extends RegistryOre>, Helpers.RegistryEntry<RegistryOre>> ORE_TYPES = new HashMap<>();

    public static void discoverRegistryEnums() {
        // Clearing before refilling discards any types that were registered by hand before this
        // call.
        ORE_TYPES.clear();
        ORE_TYPES.putAll(Helpers.<RegistryOre>discoverRegistryEnums(RegistryOre.class));
        ORE_TYPES.forEach((clazz, entry) -> {
            String oreNames = entry.getValues().stream()
                    .map(RegistryOre::getSerializedName)
                    .sorted()
                    .collect(Collectors.joining(", "));
            CalmeLio.LOGGER.debug(
                    "Found ore types in {} (mod={}): {}",
                    clazz.getName(), entry.getModId(), oreNames
            );
        });
    }

    /**
     * A second call for the same enumClass overwrites the first entry.
     */
    public static void registerTypes(Class<? extends RegistryOre> enumClass, List<RegistryOre> values, String modId) {
        Helpers.<RegistryOre>registerTypes(enumClass, values, modId, RegistryOre.class, ORE_TYPES);
    }

    /**
     * The overloads default to no filter, isExcludeOthers false, includeAll false, and the
     * fallback ore block.
     */
    public static Block getOreBlock(RegistryOre ore, TagKey<Block> type) {
        return getOreBlock(ore, type, null);
    }

    public static Block getOreBlock(RegistryOre ore, TagKey<Block> type, String blacklistString) {
        return getOreBlock(ore, type, blacklistString, false, false, getFallbackBlock());
    }

    public static Block getOreBlock(RegistryOre ore, TagKey<Block> type, String blacklistString, boolean isExcludeOthers) {
        return getOreBlock(ore, type, blacklistString, isExcludeOthers, false, getFallbackBlock());
    }

    public static Block getOreBlock(RegistryOre ore, TagKey<Block> type, String blacklistString, boolean isExcludeOthers, boolean includeAll) {
        return getOreBlock(ore, type, blacklistString, isExcludeOthers, includeAll, getFallbackBlock());
    }

    // finds the registered block whose path contains the ore name as a whole word, deterministically preferring
    // the shortest path. The filter string excludes matches, or with isExcludeOthers is required instead.
    // The tag is not used.
    public static Block getOreBlock(RegistryOre ore, TagKey<Block> type, String blacklistString, boolean isExcludeOthers, boolean includeAll, Block fallback) {
        // getSerlizedName is lowercase
        // Could use BuiltInRegistries.BLOCK.getTag but this way it is possible to filter other str combos as well
        final String oreName = ore.getSerializedName();
        Block result = null;
        int minLength = Integer.MAX_VALUE;

        for (Block b : BuiltInRegistries.BLOCK) {
            ResourceLocation rl = BuiltInRegistries.BLOCK.getKey(b);
            // Entries in the minecraft namespace are skipped unless includeAll is true.
            if (!includeAll && "minecraft".equals(rl.getNamespace())) {
                continue;
            }
            String path = rl.getPath();
            if (Helpers.containsWholeWord(path, oreName)) {
                // The filter acts only when it is non-empty, and isExcludeOthers flips it from
                // excluding matches to requiring them. For ore amethyst and filter rock, a path
                // like rock/amethyst is dropped by default, or is the only kind kept when
                // isExcludeOthers is set.
                if (blacklistString != null && !blacklistString.isEmpty()) {
                    boolean containsBlacklist = Helpers.containsWholeWord(path, blacklistString);
                    if (isExcludeOthers && !containsBlacklist) {
                        continue;
                    }
                    if (!isExcludeOthers && containsBlacklist) {
                        continue;
                    }
                }
                int len = path.length();
                // The shortest matching path wins, and among ties the one met first in registry
                // order is kept. For example, ore/amethyst at 12 characters beats ore/raw/amethyst
                // at 16.
                if (len < minLength) {
                    minLength = len;
                    result = b;
                }
            }
        }

        // A null result means nothing matched, and the caller's fallback is returned unchanged.
        if (result != null) {
            return result;
        } else {
            return fallback;
        }
    }

    public static Item getOreItem(RegistryOre ore, TagKey<Item> type) {
        return getOreItem(ore, type, null);
    }

    public static Item getOreItem(RegistryOre ore, TagKey<Item> type, String blacklistString) {
        return getOreItem(ore, type, blacklistString, false, false, getFallbackItem());
    }

    public static Item getOreItem(RegistryOre ore, TagKey<Item> type, String blacklistString, boolean isExcludeOthers) {
        return getOreItem(ore, type, blacklistString, isExcludeOthers, false, getFallbackItem());
    }

    public static Item getOreItem(RegistryOre ore, TagKey<Item> type, String blacklistString, boolean isExcludeOthers, boolean includeAll) {
        return getOreItem(ore, type, blacklistString, isExcludeOthers, includeAll, getFallbackItem());
    }

    /**
     * Mirror of getOreBlock over the item registry, with the default ore item as fallback and the
     * tag again ignored.
     */
    public static Item getOreItem(RegistryOre ore, TagKey<Item> type, String blacklistString, boolean isExcludeOthers, boolean includeAll, Item fallback) {
        final String oreName = ore.getSerializedName();
        Item result = null;
        int minLength = Integer.MAX_VALUE;

        for (Item i : BuiltInRegistries.ITEM) {
            ResourceLocation rl = BuiltInRegistries.ITEM.getKey(i);
            if (!includeAll && "minecraft".equals(rl.getNamespace())) {
                continue;
            }
            String path = rl.getPath();
            if (Helpers.containsWholeWord(path, oreName)) {
                if (blacklistString != null && !blacklistString.isEmpty()) {
                    boolean containsBlacklist = Helpers.containsWholeWord(path, blacklistString);
                    if (isExcludeOthers && !containsBlacklist) {
                        continue;
                    }
                    if (!isExcludeOthers && containsBlacklist) {
                        continue;
                    }
                }
                int len = path.length();
                if (len < minLength) {
                    minLength = len;
                    result = i;
                }
            }
        }

        if (result != null) {
            return result;
        } else {
            return fallback;
        }
    }

    /**
     * Flattens all entries into one unmodifiable list, which stays empty until discovery or
     * registration has filled the map.
     */
    public static List<RegistryOre> getAllOreValues() {
        return ORE_TYPES.values().stream()
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Only entries whose mod id equals modId exactly are included.
     */
    public static List<RegistryOre> getOresByMod(String modId) {
        return ORE_TYPES.values().stream()
                .filter(entry -> entry.getModId().equals(modId))
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Matches by enum class membership, not by name, so an ore from an unregistered class gives
     * unknown.
     */
    public static String getModForOre(RegistryOre ore) {
        return ORE_TYPES.entrySet().stream()
                .filter(e -> e.getKey().isInstance(ore))
                .map(e -> e.getValue().getModId())
                .findFirst()
                .orElse("unknown");
    }

    /**
     * Unmodifiable view that still tracks changes made to ORE_TYPES.
     */
    public static Map<Class<? extends RegistryOre>, Helpers.RegistryEntry<RegistryOre>> getOreEnumMap() {
        return Collections.unmodifiableMap(ORE_TYPES);
    }

    /**
     * Case-insensitive name test across all registered ores. A null string never matches.
     */
    public static boolean matchesAnyOre(String str) {
        return getAllOreValues().stream().anyMatch(ore -> ore.getSerializedName().equalsIgnoreCase(str));
    }

    /**
     * Returns null when no ore has the given name.
     */
    public static RegistryOre getOreValue(String str) {
        return getOreValueOrDefault(str, null);
    }

    public static RegistryOre getOreValueOrDefault(String str) {
        return getOreValueOrDefault(str, DEFAULT_ORE);
    }

    /**
     * Returns the first ore in map order whose name equals str ignoring case, else defaultValue.
     * The one-argument form defaults to DEFAULT_ORE.
     */
    public static RegistryOre getOreValueOrDefault(String str, RegistryOre defaultValue) {
        return getAllOreValues().stream()
                .filter(ore -> ore.getSerializedName().equalsIgnoreCase(str))
                .findFirst()
                .orElse(defaultValue);
    }

    /**
     * Builds the block-prefixed location in the block's own namespace, e.g. ns:amethyst_ore
     * becomes ns:block/amethyst_ore.
     */
    public static ResourceLocation getBlockResource(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return Helpers.resourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}
