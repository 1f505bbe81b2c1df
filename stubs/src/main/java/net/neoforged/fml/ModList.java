// Stand-in for NeoForge's ModList: the loaded mods, each with the jar it came from.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModList {
    private static ModList instance;
    private final Map<String, Path> modFiles;

    private ModList(Map<String, Path> modFiles) {
        this.modFiles = modFiles;
    }

    public static ModList get() {
        return instance;
    }

    /** Called by the loader once it has found the mods. */
    public static void of(Map<String, Path> modFiles) {
        instance = new ModList(new LinkedHashMap<>(modFiles));
    }

    public List<ModInfo> getMods() {
        return modFiles.keySet().stream().map(ModInfo::new).toList();
    }

    public ModFileInfo getModFileById(String modId) {
        return new ModFileInfo(new ModFile(modFiles.get(modId)));
    }

    public record ModInfo(String modId) {
        public String getModId() {
            return modId;
        }
    }

    public record ModFileInfo(ModFile file) {
        public ModFile getFile() {
            return file;
        }
    }

    public record ModFile(Path filePath) {
        public Path getFilePath() {
            return filePath;
        }
    }
}
