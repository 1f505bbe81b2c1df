/*
 * Shared utilities for the type registries: building namespaced resource locations, matching whole
 * words inside registry paths, and finding enums by scanning the class files of every loaded mod.
 * discoverRegistryEnums returns a fresh map keyed by enum class, where each value pairs the
 * constants with the id of the mod that provides them. registerTypes adds one such entry to a
 * caller's map and logs it.
 */
package calmelio.util;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

import calmelio.CalmeLio;

public class Helpers {
    /**
     * Places the id under this mod's namespace, e.g. ingot becomes calmelio:ingot.
     */
    public static ResourceLocation identifier(String id) {
        return resourceLocation(CalmeLio.MOD_ID, id);
    }

    public static ResourceLocation resourceLocation(String id) {
        return ResourceLocation.parse(id);
    }

    public static ResourceLocation resourceLocation(String namespace, String id) {
        return ResourceLocation.fromNamespaceAndPath(namespace, id);
    }

    /**
     * Lowercases with the root locale, so the result does not depend on the case rules of the
     * default locale.
     */
    public static String getSerializedName(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    // helper to tell whether a path contains the given word bounded by slashes, underscores or the ends of the path;
    // a null or empty word always matches
    public static boolean containsWholeWord(String path, String word) {
        if (word == null || word.isEmpty()) return true;
        // Pattern.quote makes the word literal, so regex characters in it are not interpreted.
        // With the word iron, metal/iron and wrought_iron_ingot match, but ironwood and cast_irons
        // do not, because iron must be followed by _, / or the end of the path.
        String pattern = "(^|[_/])" + Pattern.quote(word) + "([_/]|$)";
        return Pattern.compile(pattern).matcher(path).find();
    }

    /**
     * Pairs a list of enum constants with the id of the mod whose file contained the enum.
     */
    public static class RegistryEntry<T> {
        private final List<T> values;
        private final String modId;

        public RegistryEntry(List<T> values, String modId) {
            this.values = values;
            this.modId = modId;
        }

        public List<T> getValues() {
            return values;
        }

        public String getModId() {
            return modId;
        }
    }

    public static <T> Map<Class<? extends T>, RegistryEntry<T>> discoverRegistryEnums(Class<T> interfaceClass) {
        Map<Class<? extends T>, RegistryEntry<T>> results = new HashMap<>();

        // Each loaded mod's file is opened as a filesystem, and every root directory inside it is
        // walked for .class entries.
        ModList.get().getMods().forEach(modInfo -> {
            Path modPath = ModList.get().getModFileById(modInfo.getModId()).getFile().getFilePath();
            try (FileSystem fs = FileSystems.newFileSystem(modPath, (ClassLoader) null)) {
                for (Path root : fs.getRootDirectories()) {
                    Files.walk(root)
                            .filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> {
                                // Turns a path relative to the root into a binary class name, e.g.
                                // a/b/Outer$Kind.class becomes a.b.Outer$Kind, which Class.forName
                                // accepts, so enums nested inside other classes are found too.
                                String className = root.relativize(p).toString().replace('/', '.').replace(".class", "");
                                // The try covers loading and inspecting one class. Any Throwable,
                                // errors included, drops just that class and the walk goes on.
                                try {
                                    String lowerClassName = className.toLowerCase(Locale.ROOT);
                                    // A class whose name contains mixin or client in any case,
                                    // such as calmelio.mixin.OreMixin, is skipped before it is
                                    // loaded.
                                    if (lowerClassName.contains("mixin") || lowerClassName.contains("client")) return;

                                    // Passing false leaves static initializers unrun while
                                    // scanning. A matching enum is initialized only when its
                                    // constants are read below.
                                    Class<?> clazz = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
                                    // Only enums that implement the requested interface are kept,
                                    // keyed by the enum class itself.
                                    if (clazz.isEnum() && interfaceClass.isAssignableFrom(clazz)) {
                                        @SuppressWarnings("unchecked")
                                        T[] constants = (T[]) clazz.getEnumConstants();
                                        results.put((Class<? extends T>) clazz, new RegistryEntry<>(Arrays.asList(constants), modInfo.getModId()));
                                    }
                                } catch (Throwable ignored) {}
                            });
                }
            } catch (IOException e) {
                // An unreadable mod file is reported here, and the remaining mods are still
                // scanned.
                e.printStackTrace();
            }
        });

        return results;
    }

    /**
     * Stores the entry under enumClass, replacing any earlier entry for the same class, then logs
     * the value names sorted by toString at debug level.
     */
    public static <T> void registerTypes(Class<? extends T> enumClass, List<T> values, String modId, Class<T> interfaceClass, Map<Class<? extends T>, RegistryEntry<T>> registry) {
        registry.put(enumClass, new RegistryEntry<>(values, modId));
        String valueNames = values.stream().map(Object::toString).sorted().collect(Collectors.joining(", "));
        CalmeLio.LOGGER.debug(
                "Custom {} types registered in {} (mod={}): {}",
                interfaceClass.getSimpleName(),
                enumClass.getName(),
                modId,
                valueNames
        );
    }
}
