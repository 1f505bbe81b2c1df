// Stand-in for TFC's RegistryRock.
package net.dries007.tfc.util.registry;

import net.minecraft.util.StringRepresentable;

public interface RegistryRock extends StringRepresentable {}
