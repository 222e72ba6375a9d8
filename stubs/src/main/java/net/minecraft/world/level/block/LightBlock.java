// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block;

public class LightBlock extends Block {
    /**
     * Fixed light; the game's follows its level property.
     */
    public LightBlock(int lightEmission) { super(lightEmission, false); }
}
