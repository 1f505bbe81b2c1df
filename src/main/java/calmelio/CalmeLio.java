/*
 * Mod entry point. When the loader constructs it, it calls discoverRegistryEnums on the metal,
 * ore, rock, sand, soil, soil variant and wood helpers, so their discovered types are ready before
 * later lookups. It also holds the mod id, the display name and the logger that the helpers write
 * their debug output to.
 */
package calmelio;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

import calmelio.util.MetalRegistryHelper;
import calmelio.util.OreRegistryHelper;
import calmelio.util.RockRegistryHelper;
import calmelio.util.SandRegistryHelper;
import calmelio.util.SoilRegistryHelper;
import calmelio.util.SoilVariantRegistryHelper;
import calmelio.util.WoodRegistryHelper;

@Mod(CalmeLio.MOD_ID)
public class CalmeLio {
    public static final String MOD_ID = "calmelio";
    public static final String MOD_NAME = "CalmeLio";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CalmeLio(ModContainer modContainer, IEventBus modEventBus) {
        MetalRegistryHelper.discoverRegistryEnums();
        OreRegistryHelper.discoverRegistryEnums();
        RockRegistryHelper.discoverRegistryEnums();
        SandRegistryHelper.discoverRegistryEnums();
        SoilRegistryHelper.discoverRegistryEnums();
        SoilVariantRegistryHelper.discoverRegistryEnums();
        WoodRegistryHelper.discoverRegistryEnums();
    }
}
