/*
 * Resolves sand types to blocks and items by scanning the block and item registries for ids whose
 * path contains the sand's serialized name, and returns the shortest such path. SAND_TYPES is the
 * shared state: discoverRegistryEnums rebuilds it, registerTypes adds to it through Helpers, and
 * the listing and name lookups read it. The registry scans never read the map. When nothing
 * matches, they return a fallback taken from TFC's sand block for DEFAULT_SAND.
 */
package calmelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.soil.SandBlockType;
import net.dries007.tfc.util.registry.IdHolder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import calmelio.CalmeLio;
import calmelio.util.registry.RegistrySand;

public class SandRegistryHelper {
    /**
     * Default returned by the one-argument getSandValueOrDefault, and the key that selects the
     * fallback sand block below.
     */
    public static final RegistrySand DEFAULT_SAND = (RegistrySand) SandBlockType.YELLOW;
    /**
     * Holder for TFC's sand block of DEFAULT_SAND; the block is only fetched when getFallbackBlock
     * or getFallbackItem call get().
     */
    public static final IdHolder<Block> FALLBACK_BLOCK = (IdHolder) TFCBlocks.SAND.get(DEFAULT_SAND);

    public static Block getFallbackBlock() {
        return FALLBACK_BLOCK.get();
    }

    public static Item getFallbackItem() {
        // The fallback item is the item form of the fallback block, so block and item fallbacks
        // name the same sand.
        return FALLBACK_BLOCK.get().asItem();
    }

    public static final Map<Class<? extends RegistrySand>, Helpers.RegistryEntry<RegistrySand>> SAND_TYPES = new HashMap<>();

    public static void discoverRegistryEnums() {
        // Clearing first makes rediscovery replace the map instead of merging into it, which also
        // drops types added earlier through registerTypes; run discovery before registering extra
        // types.
        SAND_TYPES.clear();
        SAND_TYPES.putAll(Helpers.discoverRegistryEnums(RegistrySand.class));
        SAND_TYPES.forEach((clazz, entry) -> {
            String names = entry.getValues().stream().map(RegistrySand::getSerializedName).sorted().collect(Collectors.joining(", "));
            CalmeLio.LOGGER.debug("Found sand types in {} (mod={}): {}", new Object[]{clazz.getName(), entry.getModId(), names});
        });
    }

    public static void registerTypes(Class<? extends RegistrySand> enumClass, List<RegistrySand> sands, String modId) {
        Helpers.registerTypes(enumClass, sands, modId, RegistrySand.class, SAND_TYPES);
    }

    public static Block getSandBlock(RegistrySand sand, TagKey<Block> tag) {
        return getSandBlock(sand, tag, null);
    }

    /**
     * With a non-null filter and whitelist left false, this overload excludes ids containing the
     * filter word rather than requiring it.
     */
    public static Block getSandBlock(RegistrySand sand, TagKey<Block> tag, String filter) {
        return getSandBlock(sand, tag, filter, false, false, getFallbackBlock());
    }

    public static Block getSandBlock(RegistrySand sand, TagKey<Block> tag, String filter, boolean whitelist) {
        return getSandBlock(sand, tag, filter, whitelist, false, getFallbackBlock());
    }

    public static Block getSandBlock(RegistrySand sand, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft) {
        return getSandBlock(sand, tag, filter, whitelist, includeMinecraft, getFallbackBlock());
    }

    public static Block getSandBlock(RegistrySand sand, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft, Block fallback) {
        // Every registered block is scanned on each call; nothing here remembers earlier results.
        String sandName = sand.getSerializedName();
        Block bestMatch = null;
        int bestLen = Integer.MAX_VALUE;
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            // Ids in the minecraft namespace are skipped unless includeMinecraft is set, so
            // vanilla blocks only compete when asked for.
            if (!includeMinecraft && "minecraft".equals(id.getNamespace())) {
                continue;
            }
            String path = id.getPath();
            if (!Helpers.containsWholeWord(path, sandName)) {
                continue;
            }
            // A null or empty filter skips this test; otherwise whitelist true keeps only paths
            // containing the filter word, and whitelist false drops them.
            if (filter != null && !filter.isEmpty()) {
                boolean hasFilter = Helpers.containsWholeWord(path, filter);
                if (whitelist && !hasFilter || !whitelist && hasFilter) {
                    continue;
                }
            }
            // The shortest matching path wins.
            int len = path.length();
            // The comparison is strict, so among equal-length paths the first one met in registry
            // order is kept; e.g. passing paths of length 17, 11 and 11 yield the first 11.
            if (len < bestLen) {
                bestLen = len;
                bestMatch = block;
            }
        }
        return bestMatch != null ? bestMatch : fallback;
    }

    public static Item getSandItem(RegistrySand sand, TagKey<Item> tag) {
        return getSandItem(sand, tag, null);
    }

    public static Item getSandItem(RegistrySand sand, TagKey<Item> tag, String filter) {
        return getSandItem(sand, tag, filter, false, false, getFallbackItem());
    }

    public static Item getSandItem(RegistrySand sand, TagKey<Item> tag, String filter, boolean whitelist) {
        return getSandItem(sand, tag, filter, whitelist, false, getFallbackItem());
    }

    public static Item getSandItem(RegistrySand sand, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft) {
        return getSandItem(sand, tag, filter, whitelist, includeMinecraft, getFallbackItem());
    }

    public static Item getSandItem(RegistrySand sand, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft, Item fallback) {
        // Mirrors getSandBlock over the item registry, with the same namespace, word and filter
        // tests and the same shortest-path rule.
        String sandName = sand.getSerializedName();
        Item bestMatch = null;
        int bestLen = Integer.MAX_VALUE;
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (!includeMinecraft && "minecraft".equals(id.getNamespace())) {
                continue;
            }
            String path = id.getPath();
            if (!Helpers.containsWholeWord(path, sandName)) {
                continue;
            }
            if (filter != null && !filter.isEmpty()) {
                boolean hasFilter = Helpers.containsWholeWord(path, filter);
                if (whitelist && !hasFilter || !whitelist && hasFilter) {
                    continue;
                }
            }
            // The shortest matching path wins.
            int len = path.length();
            if (len < bestLen) {
                bestLen = len;
                bestMatch = item;
            }
        }
        return bestMatch != null ? bestMatch : fallback;
    }

    public static List<RegistrySand> getAllSandValues() {
        // Concatenates the values of every entry; order between classes follows HashMap iteration,
        // and Stream.toList gives an unmodifiable list.
        return SAND_TYPES.values().stream().flatMap((entry) -> {
            return entry.getValues().stream();
        }).toList();
    }

    public static List<RegistrySand> getSandsByMod(String modId) {
        return SAND_TYPES.values().stream().filter((entry) -> {
            return entry.getModId().equals(modId);
        }).flatMap((entry) -> {
            return entry.getValues().stream();
        }).toList();
    }

    public static String getModForSand(RegistrySand sand) {
        // A class key matches when the value is an instance of it; if several keys accept it,
        // HashMap order decides the mod id, and "unknown" means none does.
        return SAND_TYPES.entrySet().stream().filter((e) -> {
            return e.getKey().isInstance(sand);
        }).map((e) -> {
            return e.getValue().getModId();
        }).findFirst().orElse("unknown");
    }

    public static Map<Class<? extends RegistrySand>, Helpers.RegistryEntry<RegistrySand>> getSandEnumMap() {
        // A read-only view, not a copy: later discovery or registration shows through it.
        return Collections.unmodifiableMap(SAND_TYPES);
    }

    public static boolean matchesAnySand(String sandName) {
        return getAllSandValues().stream().anyMatch((s) -> {
            return s.getSerializedName().equalsIgnoreCase(sandName);
        });
    }

    public static RegistrySand getSandValue(String sandName) {
        // Passing null as the default makes an unknown name return null rather than DEFAULT_SAND.
        return getSandValueOrDefault(sandName, null);
    }

    public static RegistrySand getSandValueOrDefault(String sandName) {
        return getSandValueOrDefault(sandName, DEFAULT_SAND);
    }

    public static RegistrySand getSandValueOrDefault(String sandName, RegistrySand defaultSand) {
        // equalsIgnoreCase is false for a null argument, so a null sandName falls through to
        // defaultSand; otherwise the first case-insensitive match in getAllSandValues order wins.
        return getAllSandValues().stream().filter((s) -> {
            return s.getSerializedName().equalsIgnoreCase(sandName);
        }).findFirst().orElse(defaultSand);
    }

    public static ResourceLocation getBlockResource(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        // Keeps the namespace and prefixes the path with "block/", e.g. "modid:foo" becomes
        // "modid:block/foo".
        return Helpers.resourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}
