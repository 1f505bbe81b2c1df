// Stand-in for TFC's RegistryWood.
package net.dries007.tfc.util.registry;

import net.minecraft.util.StringRepresentable;

public interface RegistryWood extends StringRepresentable {}
