// Stand-in for TFC's RegistryMetal.
package net.dries007.tfc.util.registry;

import net.minecraft.util.StringRepresentable;

public interface RegistryMetal extends StringRepresentable {}
