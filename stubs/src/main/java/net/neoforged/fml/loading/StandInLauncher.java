// Stand-in for NeoForge's loader: loads the mod jars on the class path and constructs each mod's @Mod class.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;

public final class StandInLauncher {
    private static final String MOD_DESCRIPTOR = Type.getDescriptor(Mod.class);

    public static void main(String[] args) throws Exception {
        launch();
    }

    /**
     * Like the mods folder: every jar on the class path that holds META-INF/neoforge.mods.toml is a
     * mod file. Folders are passed over, as the mod's own discovery can only open jars.
     */
    public static Map<Path, TomlParseResult> modFiles() throws IOException, URISyntaxException {
        Map<Path, TomlParseResult> files = new LinkedHashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            if (url.openConnection() instanceof JarURLConnection connection) {
                try (InputStream in = url.openStream()) {
                    files.put(Path.of(connection.getJarFileURL().toURI()), Toml.parse(in));
                }
            }
        }
        return files;
    }

    /** The key of each [[name]] table in a mods.toml. */
    public static List<String> declared(TomlParseResult toml, String name, String key) {
        List<String> values = new ArrayList<>();
        TomlArray tables = toml.getArrayOrEmpty(name);
        for (int i = 0; i < tables.size(); i++) {
            values.add(tables.getTable(i).getString(key));
        }
        return values;
    }

    public static void launch() throws Exception {
        Map<Path, TomlParseResult> files = modFiles();
        Map<String, Path> mods = new LinkedHashMap<>();
        files.forEach((jar, toml) -> declared(toml, "mods", "modId").forEach(modId -> mods.put(modId, jar)));
        ModList.of(mods);
        for (Path jar : files.keySet()) {
            for (String className : modClasses(jar)) {
                // Only a (ModContainer, IEventBus) constructor is looked up, and each mod gets its
                // own new bus; NeoForge accepts its injectable arguments in any order and subset.
                Class.forName(className).getConstructor(ModContainer.class, IEventBus.class)
                        .newInstance(new ModContainer(), BusBuilder.builder().build());
            }
        }
    }

    /** The classes in the jar annotated with @Mod, read from their bytes without loading them. */
    private static List<String> modClasses(Path jar) throws IOException {
        List<String> found = new ArrayList<>();
        try (FileSystem fs = FileSystems.newFileSystem(jar, (ClassLoader) null);
             Stream<Path> paths = Files.walk(fs.getPath("/"))) {
            for (Path path : paths.filter(p -> p.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(path));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        // The @Mod value is never read, so every annotated class in the jar is
                        // constructed; NeoForge matches each @Mod value to a modId in the
                        // mods.toml.
                        if (MOD_DESCRIPTOR.equals(descriptor)) {
                            found.add(reader.getClassName().replace('/', '.'));
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        }
        return found;
    }
}
