/*
 * Keeps a registry of metal enum types gathered from loaded mods and looks up blocks and items for
 * a metal by name. discoverRegistryEnums fills the shared METAL_TYPES map and registerTypes adds
 * further enums. Every value lookup reads that map, so discovery has to run first. getMetalBlock
 * and getMetalItem scan the whole block or item registry for the shortest path that contains the
 * metal's serialized name as a whole word, optionally filtered by a second word, and return a
 * wrought iron fallback when nothing matches.
 */
package calmelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.Metal;
import net.dries007.tfc.util.registry.IdHolder;
import net.dries007.tfc.util.registry.RegistryMetal;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import calmelio.CalmeLio;
import calmelio.util.registry.RegistryMetalExtended;

public class MetalRegistryHelper {
    // These are the fallback types if a requested type is not found using
    // the getters provided here.
    public static final RegistryMetal DEFAULT_METAL = Metal.WROUGHT_IRON;
    /**
     * The holders are looked up when this class initializes, while the block and item themselves
     * are fetched only when the getters below run.
     */
    public static final IdHolder<Block> FALLBACK_BLOCK = TFCBlocks.METALS.get(DEFAULT_METAL).get(Metal.BlockType.BLOCK);
    public static final IdHolder<Item> FALLBACK_ITEM = TFCItems.METAL_ITEMS.get(DEFAULT_METAL).get(Metal.ItemType.INGOT);

    public static Block getFallbackBlock() {
        return FALLBACK_BLOCK.get();
    }

    public static Item getFallbackItem() {
        return FALLBACK_ITEM.get();
    }

    // these defaults are used by mixin for TFC metals
    public static boolean hasDefaultParts(RegistryMetal reg) {
        if (reg instanceof RegistryMetalExtended) {
            return ((RegistryMetalExtended) reg).defaultParts();
        }
        return false;
    }

    /**
     * Same check as hasDefaultParts, applied to the allParts flag.
     */
    public static boolean hasAllParts(RegistryMetal reg) {
        if (reg instanceof RegistryMetalExtended) {
            return ((RegistryMetalExtended) reg).allParts();
        }
        return false;
    }

    /**
     * Shared mutable map from enum class to its constants and mod id. It is a HashMap, so the
     * order of getAllMetalValues, and which match findFirst picks below, follow its iteration
     * order rather than discovery order.
     */
    public static final Map<Class<? extends RegistryMetal>, Helpers.RegistryEntry<RegistryMetal>> METAL_TYPES = new HashMap<>();

    public static void discoverRegistryEnums() {
        // Clearing first means a repeat call drops any types added earlier through registerTypes,
        // so custom types must be registered after discovery.
        METAL_TYPES.clear();
        METAL_TYPES.putAll(Helpers.<RegistryMetal>discoverRegistryEnums(RegistryMetal.class));
        METAL_TYPES.forEach((clazz, entry) -> {
            String metalNames = entry.getValues().stream()
                    .map(StringRepresentable::getSerializedName)
                    .sorted()
                    .collect(Collectors.joining(", "));
            CalmeLio.LOGGER.debug(
                    "Found metal types in {} (mod={}): {}",
                    clazz.getName(), entry.getModId(), metalNames
            );
        });
    }

    /**
     * Replaces whatever entry enumClass had, so registering the same enum twice keeps only the
     * latest values and mod id.
     */
    public static void registerTypes(Class<? extends RegistryMetal> enumClass, List<RegistryMetal> values, String modId) {
        Helpers.<RegistryMetal>registerTypes(enumClass, values, modId, RegistryMetal.class, METAL_TYPES);
    }

    /**
     * The shorter overloads fill in the remaining arguments: no filter word, isExcludeOthers
     * false, includeAll false, and the wrought iron block as fallback.
     */
    public static Block getMetalBlock(RegistryMetal metal, TagKey<Block> type) {
        return getMetalBlock(metal, type, null);
    }

    public static Block getMetalBlock(RegistryMetal metal, TagKey<Block> type, String blacklistString) {
        return getMetalBlock(metal, type, blacklistString, false, false, getFallbackBlock());
    }

    public static Block getMetalBlock(RegistryMetal metal, TagKey<Block> type, String blacklistString, boolean isExcludeOthers) {
        return getMetalBlock(metal, type, blacklistString, isExcludeOthers, false, getFallbackBlock());
    }

    public static Block getMetalBlock(RegistryMetal metal, TagKey<Block> type, String blacklistString, boolean isExcludeOthers, boolean includeAll) {
        return getMetalBlock(metal, type, blacklistString, isExcludeOthers, includeAll, getFallbackBlock());
    }

    // finds the registered block whose path contains the metal name as a whole word, deterministically preferring
    // the shortest path. The filter string excludes matches, or with isExcludeOthers is required instead.
    // The tag is not used.
    public static Block getMetalBlock(RegistryMetal metal, TagKey<Block> type, String blacklistString, boolean isExcludeOthers, boolean includeAll, Block fallback) {
        // getSerlizedName is lowercase
        // Could use BuiltInRegistries.BLOCK.getTag but this way it is possible to filter other str combos as well
        final String metalName = metal.getSerializedName();
        Block result = null;
        int minLength = Integer.MAX_VALUE;

        for (Block b : BuiltInRegistries.BLOCK) {
            ResourceLocation rl = BuiltInRegistries.BLOCK.getKey(b);
            // Unless includeAll is set, entries in the minecraft namespace are never candidates,
            // so such a block can come back only as the fallback.
            if (!includeAll && "minecraft".equals(rl.getNamespace())) {
                continue;
            }
            String path = rl.getPath();
            if (Helpers.containsWholeWord(path, metalName)) {
                // A null or empty filter word applies no filtering at all.
                if (blacklistString != null && !blacklistString.isEmpty()) {
                    boolean containsBlacklist = Helpers.containsWholeWord(path, blacklistString);
                    // With isExcludeOthers the filter word is required: for metal copper and
                    // filter ingot, metal/ingot/copper is kept and metal/block/copper is skipped.
                    // Without the flag the same word excludes instead, which gives the opposite
                    // result.
                    if (isExcludeOthers && !containsBlacklist) {
                        continue;
                    }
                    if (!isExcludeOthers && containsBlacklist) {
                        continue;
                    }
                }
                int len = path.length();
                // Strict less-than keeps the first path found among equal lengths. If
                // metal/block/copper and metal/sheet/copper both match at 18 characters, whichever
                // the registry yields first wins.
                if (len < minLength) {
                    minLength = len;
                    result = b;
                }
            }
        }

        // The fallback is returned as given, so a caller that passes null gets null when nothing
        // matches.
        if (result != null) {
            return result;
        } else {
            return fallback;
        }
    }

    public static Item getMetalItem(RegistryMetal metal, TagKey<Item> type) {
        return getMetalItem(metal, type, null);
    }

    public static Item getMetalItem(RegistryMetal metal, TagKey<Item> type, String blacklistString) {
        return getMetalItem(metal, type, blacklistString, false, false, getFallbackItem());
    }

    public static Item getMetalItem(RegistryMetal metal, TagKey<Item> type, String blacklistString, boolean isExcludeOthers) {
        return getMetalItem(metal, type, blacklistString, isExcludeOthers, false, getFallbackItem());
    }

    public static Item getMetalItem(RegistryMetal metal, TagKey<Item> type, String blacklistString, boolean isExcludeOthers, boolean includeAll) {
        return getMetalItem(metal, type, blacklistString, isExcludeOthers, includeAll, getFallbackItem());
    }

    /**
     * Same search as getMetalBlock, run over the item registry, with the wrought iron ingot as the
     * default fallback. The tag is not used here either.
     */
    public static Item getMetalItem(RegistryMetal metal, TagKey<Item> type, String blacklistString, boolean isExcludeOthers, boolean includeAll, Item fallback) {
        final String metalName = metal.getSerializedName();
        Item result = null;
        int minLength = Integer.MAX_VALUE;

        for (Item i : BuiltInRegistries.ITEM) {
            ResourceLocation rl = BuiltInRegistries.ITEM.getKey(i);
            if (!includeAll && "minecraft".equals(rl.getNamespace())) {
                continue;
            }
            String path = rl.getPath();
            if (Helpers.containsWholeWord(path, metalName)) {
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
     * Concatenates the constants of every entry. Stream.toList gives an unmodifiable list, which
     * is empty before discovery.
     */
    public static List<RegistryMetal> getAllMetalValues() {
        return METAL_TYPES.values().stream()
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Mod ids are compared exactly and case-sensitively, so an unknown id yields an empty list.
     */
    public static List<RegistryMetal> getMetalsByMod(String modId) {
        return METAL_TYPES.values().stream()
                .filter(entry -> entry.getModId().equals(modId))
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Finds the entry whose enum class the metal is an instance of, and answers unknown when no
     * registered class holds it.
     */
    public static String getModForMetal(RegistryMetal metal) {
        return METAL_TYPES.entrySet().stream()
                .filter(e -> e.getKey().isInstance(metal))
                .map(e -> e.getValue().getModId())
                .findFirst()
                .orElse("unknown");
    }

    /**
     * Read-only view of the live map, so it reflects later discovery or registration.
     */
    public static Map<Class<? extends RegistryMetal>, Helpers.RegistryEntry<RegistryMetal>> getMetalEnumMap() {
        return Collections.unmodifiableMap(METAL_TYPES);
    }

    /**
     * Compares serialized names ignoring case. A null string never matches.
     */
    public static boolean matchesAnyMetal(String str) {
        return getAllMetalValues().stream().anyMatch(metal -> metal.getSerializedName().equalsIgnoreCase(str));
    }

    /**
     * Returns null when no metal has that name.
     */
    public static RegistryMetal getMetalValue(String str) {
        return getMetalValueOrDefault(str, null);
    }

    public static RegistryMetal getMetalValueOrDefault(String str) {
        return getMetalValueOrDefault(str, DEFAULT_METAL);
    }

    /**
     * If several enums share a name, the first one in map iteration order wins. When none matches,
     * defaultValue comes back, which is wrought iron for the one-argument overload.
     */
    public static RegistryMetal getMetalValueOrDefault(String str, RegistryMetal defaultValue) {
        return getAllMetalValues().stream()
                .filter(metal -> metal.getSerializedName().equalsIgnoreCase(str))
                .findFirst()
                .orElse(defaultValue);
    }

    /**
     * Prefixes the block's registry path with block/ in the same namespace, e.g. ns:copper_block
     * becomes ns:block/copper_block.
     */
    public static ResourceLocation getBlockResource(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return Helpers.resourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}
