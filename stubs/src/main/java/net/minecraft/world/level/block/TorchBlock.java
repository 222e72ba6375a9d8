// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(int lightEmission) { super(lightEmission, false); }
}
