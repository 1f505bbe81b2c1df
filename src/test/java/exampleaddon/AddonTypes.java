/*
 * Gives an addon one enum for each kind of TFC registry type (metal, ore, rock, sand, soil, soil
 * variant and wood), each with a single constant, plus three more rock enums. Every enum except
 * SoilVariant builds its serialized name by passing the constant's Java name to
 * Helpers.getSerializedName. SoilVariant has no getSerializedName and names its one constant
 * through toString instead. BrokenRock's static initializer throws, so any code that initialises
 * that class fails, while code that only inspects it without initialising it does not.
 */
package exampleaddon;

import net.dries007.tfc.util.registry.RegistryMetal;
import net.dries007.tfc.util.registry.RegistryRock;
import net.dries007.tfc.util.registry.RegistrySoilVariant;
import net.dries007.tfc.util.registry.RegistryWood;

import calmelio.util.Helpers;
import calmelio.util.registry.RegistryOre;
import calmelio.util.registry.RegistrySand;
import calmelio.util.registry.RegistrySoil;

/** The addon's own types, one enum of each kind, and a few that discovery must pass over. */
public class AddonTypes {
    public enum Metal implements RegistryMetal {
        MITHRIL;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }

        // No @Override: these override RegistryMetalExtended's only once RegistryMetalMixin is applied.
        public boolean defaultParts() { return true; }

        public boolean allParts() { return true; }
    }

    public enum Ore implements RegistryOre {
        CINNABAR;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }

    public enum Rock implements RegistryRock {
        MARBLE;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }

    public enum Sand implements RegistrySand {
        PINK;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }

    public enum Soil implements RegistrySoil {
        CLAY;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }

    public enum SoilVariant implements RegistrySoilVariant {
        PEATY {
            @Override
            public String toString() { return "Peat"; }
        }
    }

    public enum Wood implements RegistryWood {
        MAPLE;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }

    public enum ClientRock implements RegistryRock {
        SHALE;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }

    public enum MixinRock implements RegistryRock {
        SLATE;

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }

    public enum BrokenRock implements RegistryRock {
        CHALK;

        static {
            // The throw sits inside an if because Java rejects a static initializer that cannot
            // complete normally. Boolean.TRUE is not a constant expression, so the compiler
            // accepts the block, yet it unboxes to true at run time and CHALK is never created.
            // The first use fails with ExceptionInInitializerError and later uses fail with
            // NoClassDefFoundError.
            if (Boolean.TRUE) {
                throw new IllegalStateException("this enum cannot be initialised");
            }
        }

        public String getSerializedName() { return Helpers.getSerializedName(name()); }
    }
}
