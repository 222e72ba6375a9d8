// Stand-in for Minecraft 1.21.7: the type of an item's data component.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
