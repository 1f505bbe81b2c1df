/*
 * Maps soil types to blocks and items by searching the registries for ids whose path contains the
 * soil's serialized name as a word, choosing the shortest such path. SOIL_TYPES, filled by
 * discoverRegistryEnums and registerTypes, records which mod supplied each RegistrySoil class and
 * its values; the name, mod and listing lookups read only that map. This class holds no fallback
 * of its own: the shorter lookup overloads take their fallback block and item from
 * SoilVariantRegistryHelper.
 */
package calmelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import calmelio.CalmeLio;
import calmelio.util.registry.RegistrySoil;

public class SoilRegistryHelper {
    /**
     * Used only by the one-argument getSoilValueOrDefault; it does not choose the fallback block.
     */
    public static final RegistrySoil DEFAULT_SOIL = (RegistrySoil) SoilBlockType.DIRT;
    public static final Map<Class<? extends RegistrySoil>, Helpers.RegistryEntry<RegistrySoil>> SOIL_TYPES = new HashMap<>();

    public static void discoverRegistryEnums() {
        // Discovery replaces the whole map, so types passed to registerTypes before this call are
        // lost; register afterwards.
        SOIL_TYPES.clear();
        SOIL_TYPES.putAll(Helpers.discoverRegistryEnums(RegistrySoil.class));
        SOIL_TYPES.forEach((clazz, entry) -> {
            String names = entry.getValues().stream().map(RegistrySoil::getSerializedName).sorted().collect(Collectors.joining(", "));
            CalmeLio.LOGGER.debug("Found soil types in {} (mod={}): {}", new Object[]{clazz.getName(), entry.getModId(), names});
        });
    }

    public static void registerTypes(Class<? extends RegistrySoil> enumClass, List<RegistrySoil> soils, String modId) {
        Helpers.registerTypes(enumClass, soils, modId, RegistrySoil.class, SOIL_TYPES);
    }

    public static Block getSoilBlock(RegistrySoil soil, TagKey<Block> tag) {
        return getSoilBlock(soil, tag, null);
    }

    public static Block getSoilBlock(RegistrySoil soil, TagKey<Block> tag, String filter) {
        // Leaving whitelist false means a given filter word excludes matching ids; use a longer
        // overload with whitelist true to require it.
        return getSoilBlock(soil, tag, filter, false, false, SoilVariantRegistryHelper.getFallbackBlock());
    }

    public static Block getSoilBlock(RegistrySoil soil, TagKey<Block> tag, String filter, boolean whitelist) {
        return getSoilBlock(soil, tag, filter, whitelist, false, SoilVariantRegistryHelper.getFallbackBlock());
    }

    public static Block getSoilBlock(RegistrySoil soil, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft) {
        return getSoilBlock(soil, tag, filter, whitelist, includeMinecraft, SoilVariantRegistryHelper.getFallbackBlock());
    }

    public static Block getSoilBlock(RegistrySoil soil, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft, Block fallback) {
        String soilName = soil.getSerializedName();
        Block bestMatch = null;
        int bestLen = Integer.MAX_VALUE;
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            // Only the exact namespace string "minecraft" is skipped; every other namespace stays
            // a candidate.
            if (!includeMinecraft && "minecraft".equals(id.getNamespace())) {
                continue;
            }
            String path = id.getPath();
            if (!Helpers.containsWholeWord(path, soilName)) {
                continue;
            }
            // When containsWholeWord finds the filter in a path, whitelist false rejects that path
            // even if it would have been the shortest.
            if (filter != null && !filter.isEmpty()) {
                boolean hasFilter = Helpers.containsWholeWord(path, filter);
                if (whitelist && !hasFilter || !whitelist && hasFilter) {
                    continue;
                }
            }
            // The shortest matching path wins.
            int len = path.length();
            // Starting bestLen at Integer.MAX_VALUE lets the first passing path always be taken;
            // later ones replace it only when strictly shorter.
            if (len < bestLen) {
                bestLen = len;
                bestMatch = block;
            }
        }
        // The caller's fallback is returned as given, so the six-argument overload returns null on
        // no match if null was passed.
        return bestMatch != null ? bestMatch : fallback;
    }

    public static Item getSoilItem(RegistrySoil soil, TagKey<Item> tag) {
        return getSoilItem(soil, tag, null);
    }

    public static Item getSoilItem(RegistrySoil soil, TagKey<Item> tag, String filter) {
        return getSoilItem(soil, tag, filter, false, false, SoilVariantRegistryHelper.getFallbackItem());
    }

    public static Item getSoilItem(RegistrySoil soil, TagKey<Item> tag, String filter, boolean whitelist) {
        return getSoilItem(soil, tag, filter, whitelist, false, SoilVariantRegistryHelper.getFallbackItem());
    }

    public static Item getSoilItem(RegistrySoil soil, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft) {
        return getSoilItem(soil, tag, filter, whitelist, includeMinecraft, SoilVariantRegistryHelper.getFallbackItem());
    }

    public static Item getSoilItem(RegistrySoil soil, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft, Item fallback) {
        // Same selection as getSoilBlock but over the item registry, run independently, so a
        // soil's block and item are chosen by separate scans.
        String soilName = soil.getSerializedName();
        Item bestMatch = null;
        int bestLen = Integer.MAX_VALUE;
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (!includeMinecraft && "minecraft".equals(id.getNamespace())) {
                continue;
            }
            String path = id.getPath();
            if (!Helpers.containsWholeWord(path, soilName)) {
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

    public static List<RegistrySoil> getAllSoilValues() {
        // Flattens every class's values into one unmodifiable list, rebuilt on each call.
        return SOIL_TYPES.values().stream().flatMap((entry) -> {
            return entry.getValues().stream();
        }).toList();
    }

    public static List<RegistrySoil> getSoilsByMod(String modId) {
        // Exact, case-sensitive mod id match; an unknown mod id gives an empty list.
        return SOIL_TYPES.values().stream().filter((entry) -> {
            return entry.getModId().equals(modId);
        }).flatMap((entry) -> {
            return entry.getValues().stream();
        }).toList();
    }

    public static String getModForSoil(RegistrySoil soil) {
        // "unknown" comes back both for a null soil, since isInstance is false for null, and for
        // values whose class was never discovered or registered.
        return SOIL_TYPES.entrySet().stream().filter((e) -> {
            return e.getKey().isInstance(soil);
        }).map((e) -> {
            return e.getValue().getModId();
        }).findFirst().orElse("unknown");
    }

    public static Map<Class<? extends RegistrySoil>, Helpers.RegistryEntry<RegistrySoil>> getSoilEnumMap() {
        // Wraps the live map, so callers see later changes but cannot modify it through this view.
        return Collections.unmodifiableMap(SOIL_TYPES);
    }

    public static boolean matchesAnySoil(String soilName) {
        // Case-insensitive comparison against serialized names; false when nothing has been
        // discovered yet.
        return getAllSoilValues().stream().anyMatch((s) -> {
            return s.getSerializedName().equalsIgnoreCase(soilName);
        });
    }

    public static RegistrySoil getSoilValue(String soilName) {
        // With a null default, an unmatched or null name returns null.
        return getSoilValueOrDefault(soilName, null);
    }

    public static RegistrySoil getSoilValueOrDefault(String soilName) {
        return getSoilValueOrDefault(soilName, DEFAULT_SOIL);
    }

    public static RegistrySoil getSoilValueOrDefault(String soilName, RegistrySoil defaultSoil) {
        // If several classes share a serialized name, whichever comes first in the HashMap-ordered
        // list is returned.
        return getAllSoilValues().stream().filter((s) -> {
            return s.getSerializedName().equalsIgnoreCase(soilName);
        }).findFirst().orElse(defaultSoil);
    }

    public static ResourceLocation getBlockResource(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        // Builds the block model location by inserting "block/" before the registry path under the
        // same namespace.
        return Helpers.resourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}
