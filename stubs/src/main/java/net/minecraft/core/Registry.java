// Stand-in for Minecraft 1.21.7: a registry, reduced to looking up an entry's id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceLocation getKey(T value);
}
