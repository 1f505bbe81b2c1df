/*
 * Keeps a shared map from soil-variant enum classes to their registry entries and answers lookups
 * from it; the map is filled by discoverRegistryEnums or registerTypes. Name lookups turn each
 * variant into a string with Helpers.getSerializedName on its toString and compare that string
 * ignoring case. Block and item lookups scan the whole game registry for paths that contain that
 * name as a whole word and pass an optional filter word, then keep the shortest such path. A fixed
 * fallback is returned when nothing qualifies. Until the map is filled, the value and mod lookups
 * can only return their defaults, empty lists or "unknown".
 */
package calmelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.registry.IdHolder;
import net.dries007.tfc.util.registry.RegistrySoilVariant;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import calmelio.CalmeLio;

public class SoilVariantRegistryHelper
{
    /**
     * Default result of getSoilVariantValueOrDefault(String); it is also combined with
     * SoilRegistryHelper.DEFAULT_SOIL to pick the fallback block.
     */
    public static final RegistrySoilVariant DEFAULT_SOIL_VARIANT = SoilBlockType.Variant.ENTISOL;

    /**
     * Only the holders are captured at class load; the block or item itself is fetched each time
     * getFallbackBlock or getFallbackItem is called.
     */
    public static final IdHolder<Block> FALLBACK_BLOCK = TFCBlocks.SOIL.get(SoilRegistryHelper.DEFAULT_SOIL).get(DEFAULT_SOIL_VARIANT);
    public static final IdHolder<Item> FALLBACK_ITEM = TFCItems.ENTISOL_MUD_BRICK;

    public static Block getFallbackBlock()
    {
        return FALLBACK_BLOCK.get();
    }

    public static Item getFallbackItem()
    {
        return FALLBACK_ITEM.get();
    }

    /**
     * Stores the list reference it is given without copying it, so later changes the caller makes
     * to that list show through getSoilVariants.
     */
    public static class SoilVariantEntry
    {
        private final List<RegistrySoilVariant> soilVariants;
        private final String modId;

        public SoilVariantEntry(List<RegistrySoilVariant> soilVariants, String modId)
        {
            this.soilVariants = soilVariants;
            this.modId = modId;
        }

        public List<RegistrySoilVariant> getSoilVariants() { return soilVariants; }
        public String getModId() { return modId; }
    }

    /**
     * Keyed by enum class; each value carries that class's variants and owning mod id. The
     * HashMap's iteration order decides the order of getAllSoilVariantValues and which entry wins
     * in getModForSoilVariant.
     */
    public static final Map<Class<? extends RegistrySoilVariant>, Helpers.RegistryEntry<RegistrySoilVariant>> SOIL_VARIANT_TYPES = new HashMap<>();

    public static void discoverRegistryEnums()
    {
        // Clearing first means a repeated call replaces the map's contents instead of merging old
        // and new discoveries.
        SOIL_VARIANT_TYPES.clear();
        SOIL_VARIANT_TYPES.putAll(Helpers.discoverRegistryEnums(RegistrySoilVariant.class));

        SOIL_VARIANT_TYPES.forEach((clazz, entry) ->
        {
            // Sorting affects only this debug line; the entry's own value order is left as it is.
            String names = entry.getValues().stream()
                    .map(type -> Helpers.getSerializedName(type.toString()))
                    .sorted()
                    .collect(Collectors.joining(", "));
            CalmeLio.LOGGER.debug("Found soil variant types in {} (mod={}): {}", clazz.getName(), entry.getModId(), names);
        });
    }

    public static void registerTypes(Class<? extends RegistrySoilVariant> clazz, List<RegistrySoilVariant> soilVariants, String modId)
    {
        Helpers.registerTypes(clazz, soilVariants, modId, RegistrySoilVariant.class, SOIL_VARIANT_TYPES);
    }

    public static Block getSoilVariantBlock(RegistrySoilVariant soilVariant, TagKey<Block> tag)
    {
        return getSoilVariantBlock(soilVariant, tag, null);
    }

    /**
     * These shorter overloads pass whitelist=false, so a non-empty filter acts as a blacklist.
     * They also pass includeMinecraft=false, so blocks in the minecraft namespace are skipped.
     */
    public static Block getSoilVariantBlock(RegistrySoilVariant soilVariant, TagKey<Block> tag, String filter)
    {
        return getSoilVariantBlock(soilVariant, tag, filter, false, false, getFallbackBlock());
    }

    public static Block getSoilVariantBlock(RegistrySoilVariant soilVariant, TagKey<Block> tag, String filter, boolean whitelist)
    {
        return getSoilVariantBlock(soilVariant, tag, filter, whitelist, false, getFallbackBlock());
    }

    public static Block getSoilVariantBlock(RegistrySoilVariant soilVariant, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft)
    {
        return getSoilVariantBlock(soilVariant, tag, filter, whitelist, includeMinecraft, getFallbackBlock());
    }

    /**
     * Walks the entire block registry on every call. bestLen starts at Integer.MAX_VALUE so that
     * the first path passing every check always becomes the current best.
     */
    public static Block getSoilVariantBlock(RegistrySoilVariant soilVariant, TagKey<Block> tag, String filter, boolean whitelist, boolean includeMinecraft, Block fallback)
    {
        String soilvariantName = Helpers.getSerializedName(soilVariant.toString());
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

            // The variant name must appear in the path as judged by Helpers.containsWholeWord; the
            // namespace is never tested.
            if (!Helpers.containsWholeWord(path, soilvariantName))
            {
                continue;
            }

            // A null or empty filter skips this check, so the variant word alone decides.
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

            // Strict less-than keeps the earlier candidate on ties, so among two surviving paths
            // of length 14 the one the registry yields first stays. For example, surviving paths
            // of length 15 and then 9 end with the 9-character one.
            if (len < bestLen)
            {
                bestLen = len;
                bestMatch = block;
            }
        }

        // The fallback is returned as passed, so a caller-supplied null comes back as null when
        // nothing matched.
        return (bestMatch != null) ? bestMatch : fallback;
    }

    public static Item getSoilVariantItem(RegistrySoilVariant soilVariant, TagKey<Item> tag)
    {
        return getSoilVariantItem(soilVariant, tag, null);
    }

    public static Item getSoilVariantItem(RegistrySoilVariant soilVariant, TagKey<Item> tag, String filter)
    {
        return getSoilVariantItem(soilVariant, tag, filter, false, false, getFallbackItem());
    }

    public static Item getSoilVariantItem(RegistrySoilVariant soilVariant, TagKey<Item> tag, String filter, boolean whitelist)
    {
        return getSoilVariantItem(soilVariant, tag, filter, whitelist, false, getFallbackItem());
    }

    public static Item getSoilVariantItem(RegistrySoilVariant soilVariant, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft)
    {
        return getSoilVariantItem(soilVariant, tag, filter, whitelist, includeMinecraft, getFallbackItem());
    }

    /**
     * Same search as the six-argument getSoilVariantBlock, but over the item registry; the shorter
     * overloads default to getFallbackItem.
     */
    public static Item getSoilVariantItem(RegistrySoilVariant soilVariant, TagKey<Item> tag, String filter, boolean whitelist, boolean includeMinecraft, Item fallback)
    {
        String soilvariantName = Helpers.getSerializedName(soilVariant.toString());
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

            if (!Helpers.containsWholeWord(path, soilvariantName))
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
     * Flattens the values of every entry into a list that Stream.toList makes unmodifiable. Its
     * order follows map iteration, and it is empty before the map is filled.
     */
    public static List<RegistrySoilVariant> getAllSoilVariantValues()
    {
        return SOIL_VARIANT_TYPES.values().stream()
            .flatMap(entry -> entry.getValues().stream())
            .toList();
    }

    /**
     * The mod id must match exactly, including case; an id with no entry gives an empty list.
     */
    public static List<RegistrySoilVariant> getSoilVariantsByMod(String modId)
    {
        return SOIL_VARIANT_TYPES.values().stream()
                .filter(entry -> entry.getModId().equals(modId))
                .flatMap(entry -> entry.getValues().stream())
                .toList();
    }

    /**
     * Matches with isInstance on each registered class, so a variant whose class has no entry
     * yields "unknown". If several registered classes accept the variant, the first one in map
     * order supplies the mod id.
     */
    public static String getModForSoilVariant(RegistrySoilVariant soilVariant)
    {
        return SOIL_VARIANT_TYPES.entrySet().stream()
                .filter(e -> e.getKey().isInstance(soilVariant))
                .map(e -> e.getValue().getModId())
                .findFirst()
                .orElse("unknown");
    }

    /**
     * Read-only view over the live map: later discovery or registration shows through it, but
     * callers cannot change it.
     */
    public static Map<Class<? extends RegistrySoilVariant>, Helpers.RegistryEntry<RegistrySoilVariant>> getSoilVariantEnumMap()
    {
        return Collections.unmodifiableMap(SOIL_VARIANT_TYPES);
    }

    public static boolean matchesAnySoilVariant(String input)
    {
        // Uses the same serialized-name conversion as the lookups and ignores case; a null input
        // matches nothing, since equalsIgnoreCase(null) is false.
        return getAllSoilVariantValues().stream().anyMatch(soilVariant -> Helpers.getSerializedName(soilVariant.toString()).equalsIgnoreCase(input));
    }

    public static RegistrySoilVariant getSoilVariantValue(String input)
    {
        // Returns null when no variant name matches.
        return getSoilVariantValueOrDefault(input, null);
    }

    public static RegistrySoilVariant getSoilVariantValueOrDefault(String input)
    {
        return getSoilVariantValueOrDefault(input, DEFAULT_SOIL_VARIANT);
    }

    /**
     * If two variants serialize to the same name, the first one in getAllSoilVariantValues order
     * wins. No match, including null input, gives defaultValue.
     */
    public static RegistrySoilVariant getSoilVariantValueOrDefault(String input, RegistrySoilVariant defaultValue)
    {
        return getAllSoilVariantValues().stream()
            .filter(soilVariant -> Helpers.getSerializedName(soilVariant.toString()).equalsIgnoreCase(input))
            .findFirst()
            .orElse(defaultValue);
    }

    /**
     * Prefixes the registry path with "block/", so a block registered as examplemod:red_soil gives
     * examplemod:block/red_soil.
     */
    public static ResourceLocation getBlockResource(Block block)
    {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);

        return Helpers.resourceLocation(id.getNamespace(), "block/" + id.getPath());
    }
}
