// Stand-in for Minecraft 1.21.7: a light-giving block that is not solid.
package net.minecraft.world.level.block;

public class LightBlock extends Block {
    public LightBlock(int lightEmission) { super(lightEmission, false); }
}
