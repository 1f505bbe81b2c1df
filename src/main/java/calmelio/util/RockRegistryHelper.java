package calmelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.registry.IdHolder;
import net.dries007.tfc.util.registry.RegistryRock;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import calmelio.CalmeLio;

/**
 * Helper class for dynamic rock resolution in multi-mod environments.
 * Provides discovery, registration, lookup, and extraction utilities for RegistryRock types.
 */
public class RockRegistryHelper {

    /** Default fallback rock for getters (Andesite). */
    public static final RegistryRock DEFAULT_ROCK = Rock.ANDESITE;

    /**
     * Fallback block for rock resolution when no match is found.
     */
    public static final IdHolder<Block> FALLBACK_BLOCK = TFCBlocks.ROCK_BLOCKS.get(DEFAULT_ROCK).get(Rock.BlockType.COBBLE);

    /**
     * FALLBACK_BLOCK is resolved once, when the class initializes, from TFC's andesite cobble
     * entry. This getter only unwraps it, so it should be called only after blocks are registered.
     */
    public static Block getFallbackBlock() {
        return FALLBACK_BLOCK.get();
    }

    /**
     * Fallback item for rock resolution when no match is found.
     */
    public static final IdHolder<Item> FALLBACK_ITEM = TFCItems.BRICKS.get(DEFAULT_ROCK);

    /**
     * Unwraps the andesite bricks holder chosen at class initialization; every item overload
     * without an explicit fallback uses it.
     */
    public static Item getFallbackItem() {
        return FALLBACK_ITEM.get();
    }

    /**
     * Holds discovered RegistryRock enums by class for this registry.
     * Key: Class implementing RegistryRock.
     * Value: RegistryEntry containing modId and list of discovered rock values.
     */
    public static final Map<Class<? extends RegistryRock>, Helpers.RegistryEntry<RegistryRock>> ROCK_TYPES = new HashMap<>();

    /**
     * Discovers RegistryRock enums at runtime.
     * Populates ROCK_TYPES map.
     */
    public static void discoverRegistryEnums() {
        // Clearing first makes a repeat discovery replace the map rather than merge into it. Types
        // added earlier through registerTypes are dropped too.
        ROCK_TYPES.clear();
        ROCK_TYPES.putAll(Helpers.discoverRegistryEnums(RegistryRock.class));
        // Log discovered values for debugging
        ROCK_TYPES.forEach((clazz, entry) -> {
            // Names are sorted so the debug line reads the same whatever order discovery produced.
            String names = entry.getValues().stream()
                    .map(StringRepresentable::getSerializedName)
                    .sorted()
                    .collect(Collectors.joining(", "));
            CalmeLio.LOGGER.debug("Found rock types in {} (mod={}): {}", clazz.getName(), entry.getModId(), names);
        });
    }

    /**
     * Registers a set of rock values under a given class and modId.
     *
     * @param clazz RegistryRock class to register.
     * @param rocks List of rock values.
     * @param modId Mod ID string.
     */
    public static void registerTypes(Class<? extends RegistryRock> clazz, List<RegistryRock> rocks, String modId) {
        // Writes into ROCK_TYPES, so a later discoverRegistryEnums call clears what this adds.
        Helpers.registerTypes(clazz, rocks, modId, RegistryRock.class, ROCK_TYPES);
    }

    /**
     * Retrieves a block for the given rock, using no additional filters.
     * Delegates to the full method with fallback defaults for broad compatibility.
     * Prioritizes modded blocks; avoids bias to any rock type.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @return Best-matching Block or fallback if none found.
     */
    public static Block getRockBlock(RegistryRock rock, TagKey<Block> tag) {
        // The tag is passed down but no overload reads it; only the serialized name and the filter
        // affect the result.
        return getRockBlock(rock, tag, null);
    }

    /**
     * Retrieves a block for the given rock and whole-word filter.
     * Convenience overload using fallback defaults.
     * Prioritizes modded; avoids bias.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @return Best-matching Block or fallback.
     */
    public static Block getRockBlock(RegistryRock rock, TagKey<Block> tag, String filter) {
        // Defaults: filter null means no filter, whitelist false, minecraft namespace skipped,
        // andesite cobble as fallback.
        return getRockBlock(rock, tag, filter, false, false, getFallbackBlock());
    }

    /**
     * Retrieves a block for the given rock, filter, and whitelist flag.
     * Convenience overload using fallback defaults.
     * Prioritizes modded; avoids bias.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @param whitelist If true, requires filter match.
     * @return Best-matching Block or fallback.
     */
    public static Block getRockBlock(RegistryRock rock, TagKey<Block> tag, String filter, boolean whitelist) {
        return getRockBlock(rock, tag, filter, whitelist, false, getFallbackBlock());
    }

    /**
     * Retrieves a block for the given rock, filter, whitelist, and minecraft inclusion flag.
     * Convenience overload using fallback default.
     * Prioritizes modded; avoids bias.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @param whitelist If true, requires filter match.
     * @param includeMinecraft If true, includes minecraft namespace.
     * @return Best-matching Block or fallback.
     */
    public static Block getRockBlock(RegistryRock rock, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft) {
        return getRockBlock(rock, tag, filter, whitelist, includeMinecraft, getFallbackBlock());
    }

    /**
     * Full method: Searches for best-matching block by whole-word tokens (rock name + filter).
     * Prioritizes shorter, more specific mod paths (e.g., "granite_bricks" over "obsidian_granite_bottomslab").
     * Returns fallback (e.g., andesite cobble) if none found.
     * STRONGLY PRIORITIZES modded blocks/namespaces over minecraft vanilla by skipping them by default.
     * Avoids bias to any rock type.
     *
     * <p><b>Usage Notes:</b><br/>
     * - Call after registry freeze (e.g., in setup phase).</p>
     *
     * <p><b>Limitations/Issues:</b><br/>
     * - Namespace check uses string equality for "minecraft".<br/>
     * - Null or empty filter means "no filter".
     * If whitelist true, filter required; false, filter excluded.</p>
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @param whitelist If true, requires filter match; false, excludes it.
     * @param includeMinecraft If true, includes minecraft blocks; default false to prioritize mods.
     * @param fallback Block to return if no match.
     * @return Best-matching Block or fallback.
     */
    public static Block getRockBlock(RegistryRock rock, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft, Block fallback) {
        // Matching uses the serialized name as a whole word of the registry path, not a substring.
        // The exact token rule is up to Helpers.containsWholeWord.
        String rockName = rock.getSerializedName();
        Block bestMatch = null;
        // MAX_VALUE lets the first candidate always win the first comparison.
        int bestLen = Integer.MAX_VALUE;

        // Scans the whole block registry on every call, so cost grows with registry size. Repeated
        // lookups should keep the result rather than call again.
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);

            // Strongly prioritize mods by skipping minecraft unless explicitly included.
            if (!includeMinecraft && "minecraft".equals(id.getNamespace())) continue;

            String path = id.getPath();

            // Must contain rock name as a whole word.
            if (!Helpers.containsWholeWord(path, rockName)) continue;

            // Apply filter.
            if (filter != null && !filter.isEmpty()) {
                // With whitelist true only paths holding the filter word survive; with false they
                // are dropped. A null or empty filter skips both checks.
                boolean hasFilter = Helpers.containsWholeWord(path, filter);
                if (whitelist && !hasFilter) continue;
                if (!whitelist && hasFilter) continue;
            }

            // Prefer shorter paths (simpler, less nested mod/rock blocks).
            int len = path.length();
            // Strict less-than keeps the earlier entry on a tie. Example: "granite" (7) beats
            // "granite_bricks" (14), while "granite_bricks" and "granite_stairs" (both 14) keep
            // whichever the registry yields first.
            if (len < bestLen) {
                bestLen = len;
                bestMatch = block;
            }
        }

        // With no match the caller's fallback is returned as given, including null if null was
        // passed.
        return bestMatch != null ? bestMatch : fallback;
    }

    /**
     * Retrieves an item for the given rock, using no additional filters.
     * Delegates to the full method with fallback defaults.
      * Prioritizes modded items; avoids bias.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @return Best-matching Item or fallback if none found.
     */
    public static Item getRockItem(RegistryRock rock, TagKey<Item> tag) {
        return getRockItem(rock, tag, null);
    }

    /**
     * Retrieves an item for the given rock and whole-word filter.
     * Convenience overload using fallback defaults.
      * Prioritizes modded; avoids bias.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @return Best-matching Item or fallback.
     */
    public static Item getRockItem(RegistryRock rock, TagKey<Item> tag, String filter) {
        // Defaults match the block overloads, but the fallback is andesite bricks rather than
        // cobble.
        return getRockItem(rock, tag, filter, false, false, getFallbackItem());
    }

    /**
     * Retrieves an item for the given rock, filter, and whitelist flag.
     * Convenience overload using fallback defaults.
      * Prioritizes modded; avoids bias.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @param whitelist If true, requires filter match.
     * @return Best-matching Item or fallback.
     */
    public static Item getRockItem(RegistryRock rock, TagKey<Item> tag, String filter, boolean whitelist) {
        return getRockItem(rock, tag, filter, whitelist, false, getFallbackItem());
    }

    /**
     * Retrieves an item for the given rock, filter, whitelist, and minecraft inclusion flag.
     * Convenience overload using fallback default.
      * Prioritizes modded; avoids bias.
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @param whitelist If true, requires filter match.
     * @param includeMinecraft If true, includes minecraft items.
     * @return Best-matching Item or fallback.
     */
    public static Item getRockItem(RegistryRock rock, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft) {
        return getRockItem(rock, tag, filter, whitelist, includeMinecraft, getFallbackItem());
    }

    /**
     * Full method: Searches for best-matching item by whole-word tokens (rock name + filter).
     * Prioritizes shorter, more specific mod paths.
     * Returns fallback (e.g., andesite bricks) if none found.
     * STRONGLY PRIORITIZES modded items/namespaces over minecraft vanilla by skipping them by default.
     * Avoids bias to any rock type.
     *
     * <p><b>Usage Notes:</b><br/>
     * - Call after registry freeze.</p>
     *
     * <p><b>Limitations/Issues:</b><br/>
     * - Same as block version. Namespace uses string equality.
     * - Null filter = no filter. Whitelist requires filter if true, excludes if false.</p>
     *
     * @param rock The RegistryRock instance.
     * @param tag  The TagKey (not used by the lookup).
     * @param filter Whole-word filter (nullable).
     * @param whitelist If true, requires filter match.
     * @param includeMinecraft If true, includes minecraft items; default false to prioritize mods.
     * @param fallback Item to return if no match.
     * @return Best-matching Item or fallback.
     */
    public static Item getRockItem(RegistryRock rock, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft, Item fallback) {
        String rockName = rock.getSerializedName();
        Item bestMatch = null;
        int bestLen = Integer.MAX_VALUE;

        // Scans the whole item registry on each call, with the same filter and tie rules as the
        // block search.
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);

            // Strongly prioritize mods by skipping minecraft unless explicitly included.
            if (!includeMinecraft && "minecraft".equals(id.getNamespace())) continue;

            String path = id.getPath();

            // Must contain rock name (whole word).
            if (!Helpers.containsWholeWord(path, rockName)) continue;

            // Apply filter.
            if (filter != null && !filter.isEmpty()) {
                boolean hasFilter = Helpers.containsWholeWord(path, filter);
                if (whitelist && !hasFilter) continue;
                if (!whitelist && hasFilter) continue;
            }

            // Prefer shorter paths.
            int len = path.length();
            // Equal-length ties keep the first item in registry iteration order.
            if (len < bestLen) {
                bestLen = len;
                bestMatch = item;
            }
        }

        return bestMatch != null ? bestMatch : fallback;
    }

    /**
     * Gets all discovered and registered rock values.
     * Useful for iteration over rocks.
     *
     * @return List of all RegistryRock values.
     */
    public static List<RegistryRock> getAllRockValues() {
        // Order follows HashMap iteration over classes, so it is not stable across classes. The
        // result is an unmodifiable list built on each call.
        return ROCK_TYPES.values().stream()
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Gets rocks registered by a specific mod.
     *
     * @param modId Mod ID to filter by.
     * @return List of rocks from that mod.
     */
    public static List<RegistryRock> getRocksByMod(String modId) {
        // Mod ids are compared exactly and case-sensitively; an unknown id gives an empty list.
        return ROCK_TYPES.values().stream()
                .filter(entry -> entry.getModId().equals(modId))
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Gets the mod ID under which a rock's type is registered.
     *
     * @param rock RegistryRock instance.
     * @return Mod ID or "unknown".
     */
    public static String getModForRock(RegistryRock rock) {
        // The first class in HashMap order that the rock is an instance of wins. A null rock or an
        // unregistered class gives "unknown".
        return ROCK_TYPES.entrySet().stream()
                .filter(e -> e.getKey().isInstance(rock))
                .map(e -> e.getValue().getModId())
                .findFirst()
                .orElse("unknown");
    }

    /**
     * Gets the complete map of discovered rock types (read-only).
     *
     * @return Unmodifiable map of rock types.
     */
    public static Map<Class<? extends RegistryRock>, Helpers.RegistryEntry<RegistryRock>> getRockEnumMap() {
        // This is a read-only view, not a copy, so later discovery or registration shows through
        // it.
        return Collections.unmodifiableMap(ROCK_TYPES);
    }

    /**
     * Checks if a string matches any rock type name (case-insensitive).
     *
     * @param rockName Rock name to validate.
     * @return true if found.
     */
    public static boolean matchesAnyRock(String rockName) {
        // A null name never matches, so this returns false, as it does when nothing has been
        // discovered.
        return getAllRockValues().stream()
                .anyMatch(r -> r.getSerializedName().equalsIgnoreCase(rockName));
    }

    /**
     * Gets RegistryRock value by name (case-insensitive).
     * Uses full search across all discovered rocks.
     * Returns null if not found (no fallback here).
     *
     * @param rockName Rock name (e.g., "granite").
     * @return Matching RegistryRock or null.
     */
    public static RegistryRock getRockValue(String rockName) {
        // Returns null when nothing matches, unlike the one-argument OrDefault overload.
        return getRockValueOrDefault(rockName, null);
    }

    /**
     * Gets RegistryRock value by name with DEFAULT_ROCK fallback.
     * Case-insensitive search.
     *
     * @param rockName Rock name (e.g., "granite").
     * @return Matching RegistryRock or DEFAULT_ROCK if invalid/null.
     */
    public static RegistryRock getRockValueOrDefault(String rockName) {
        return getRockValueOrDefault(rockName, DEFAULT_ROCK);
    }

    /**
     * Gets RegistryRock value by name with custom fallback.
     * Case-insensitive search.
     *
     * @param rockName Rock name (e.g., "granite").
     * @param defaultRock Fallback rock.
     * @return Matching RegistryRock or defaultRock.
     */
    public static RegistryRock getRockValueOrDefault(String rockName, RegistryRock defaultRock) {
        // If two registered types share a name ignoring case, the first in getAllRockValues order
        // is returned.
        return getAllRockValues().stream()
                .filter(r -> r.getSerializedName().equalsIgnoreCase(rockName))
                .findFirst()
                .orElse(defaultRock);
    }

    /**
     * Gets the ResourceLocation for a block's model/texture path.
     *
     * @param block Block instance.
     * @return ResourceLocation like "minecraft:block/granite".
     */
    public static ResourceLocation getBlockResource(Block block) {
        // Builds the model path from the registry id. Example: "modid:granite_bricks" becomes
        // "modid:block/granite_bricks".
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return Helpers.resourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}
