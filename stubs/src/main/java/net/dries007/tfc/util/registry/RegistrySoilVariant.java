// Stand-in for TFC's RegistrySoilVariant; its types are named by toString.
package net.dries007.tfc.util.registry;

public interface RegistrySoilVariant {}
