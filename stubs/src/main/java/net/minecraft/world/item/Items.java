// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item BREAD = new Item(new Item.Properties().food(new FoodProperties(5, 6.0F, false)));
    public static final Item APPLE = new Item(new Item.Properties().food(new FoodProperties(4, 2.4F, false)));
    /**
     * No components; the game's potion is drinkable.
     */
    public static final Item POTION = new Item(new Item.Properties());
}
