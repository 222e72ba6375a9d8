// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;

public class Item {
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) { components = properties.components; }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        /**
         * Sets only food; the game's food also adds a consumable component.
         */
        public Properties food(FoodProperties food) { components.put(DataComponents.FOOD, food); return this; }
    }
}
