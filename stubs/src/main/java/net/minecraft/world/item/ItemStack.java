// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    /**
     * Only item defaults count; stacks carry no components here.
     */
    public boolean has(DataComponentType<?> type) { return item.components.containsKey(type); }
}
