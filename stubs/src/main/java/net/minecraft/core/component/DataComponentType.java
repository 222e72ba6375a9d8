// Stand-in for Minecraft 1.21.7.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
