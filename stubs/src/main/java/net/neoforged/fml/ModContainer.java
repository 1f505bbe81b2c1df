// Stand-in for NeoForge's ModContainer, handed to each mod's constructor.
package net.neoforged.fml;

public class ModContainer {}
