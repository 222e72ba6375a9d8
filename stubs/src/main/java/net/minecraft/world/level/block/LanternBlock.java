// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block;

public class LanternBlock extends Block {
    public LanternBlock(int lightEmission) { super(lightEmission, false); }
}
