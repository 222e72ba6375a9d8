// Stand-in for Minecraft 1.21.7: what eating a food item gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
