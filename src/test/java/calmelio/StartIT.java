/*
 * Checks what discovery logs while the host starts, and that TFC's own enums are found under the
 * tfc mod id. The log comes from Host.start(), which launches only on its first call and
 * afterwards returns the output captured then, so the log assertions hold whichever test class
 * starts the host first.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dries007.tfc.common.blocks.rock.Ore;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.blocks.soil.SandBlockType;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.dries007.tfc.util.Metal;

import org.junit.jupiter.api.Test;

import calmelio.util.MetalRegistryHelper;
import calmelio.util.OreRegistryHelper;
import calmelio.util.RockRegistryHelper;
import calmelio.util.SandRegistryHelper;
import calmelio.util.SoilRegistryHelper;
import calmelio.util.SoilVariantRegistryHelper;
import calmelio.util.WoodRegistryHelper;

class StartIT {
    @Test
    void startLogsTheTypesFoundPerEnumClassAndMod() throws Throwable {
        // Each expected line reads 'Found <kind> types in <class> (mod=<id>): <names>', with
        // nested classes written using '$' as in SoilBlockType$Variant, and the names in
        // lower-case serialized form separated by commas.
        String log = Host.start();
        for (String line : List.of(
                "Found metal types in net.dries007.tfc.util.Metal (mod=tfc): bronze, copper, wrought_iron",
                "Found ore types in net.dries007.tfc.common.blocks.rock.Ore (mod=tfc): amethyst, diamond, hematite",
                "Found rock types in net.dries007.tfc.common.blocks.rock.Rock (mod=tfc): andesite, basalt, granite",
                "Found sand types in net.dries007.tfc.common.blocks.soil.SandBlockType (mod=tfc): black, red, yellow",
                "Found soil types in net.dries007.tfc.common.blocks.soil.SoilBlockType (mod=tfc): dirt, grass, mud",
                "Found soil variant types in net.dries007.tfc.common.blocks.soil.SoilBlockType$Variant (mod=tfc): entisol, loam, sandy_loam",
                "Found wood types in net.dries007.tfc.common.blocks.wood.Wood (mod=tfc): acacia, birch, oak",
                "Found metal types in exampleaddon.AddonTypes$Metal (mod=calmelio_addon): mithril")) {
            // Matching with contains, on the DEBUG level and the calmelio.CalmeLio logger name,
            // allows any prefix and any other lines around the expected one; the expected line
            // doubles as the failure message.
            assertTrue(log.contains("DEBUG calmelio.CalmeLio - " + line), line);
        }
    }

    /** Ores, sands and soils are found only because the mixins make TFC's enums implement calmelio's interfaces. */
    @Test
    void findsTfcTypesOfAllSevenKindsUnderTfc() throws Throwable {
        // This class has no @BeforeAll, so this test starts the host itself before reading helper
        // state; the call returns at once if another test already did.
        Host.start();
        assertEquals(List.of(Metal.values()), MetalRegistryHelper.getMetalsByMod("tfc"));
        assertEquals(List.of(Ore.values()), OreRegistryHelper.getOresByMod("tfc"));
        assertEquals(List.of(Rock.values()), RockRegistryHelper.getRocksByMod("tfc"));
        assertEquals(List.of(SandBlockType.values()), SandRegistryHelper.getSandsByMod("tfc"));
        assertEquals(List.of(SoilBlockType.values()), SoilRegistryHelper.getSoilsByMod("tfc"));
        assertEquals(List.of(SoilBlockType.Variant.values()), SoilVariantRegistryHelper.getSoilVariantsByMod("tfc"));
        assertEquals(List.of(Wood.values()), WoodRegistryHelper.getWoodsByMod("tfc"));
    }
}
