// Stand-in for Minecraft's TagKey; calmelio takes one as a parameter and never reads it.
package net.minecraft.tags;

public final class TagKey<T> {}
