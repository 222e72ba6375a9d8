// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block;

public class CampfireBlock extends Block {
    /**
     * No collision here; the game's campfire has a low box.
     */
    public CampfireBlock(int lightEmission) { super(lightEmission, false); }
}
