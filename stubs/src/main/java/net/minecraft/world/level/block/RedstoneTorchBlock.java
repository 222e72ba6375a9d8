// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block;

public class RedstoneTorchBlock extends Block {
    /**
     * Fixed light; the game's goes dark when unlit.
     */
    public RedstoneTorchBlock(int lightEmission) { super(lightEmission, false); }
}
