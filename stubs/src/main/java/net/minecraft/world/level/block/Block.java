// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(int lightEmission, boolean solid) { defaultState = new BlockState(this, lightEmission, solid); }
    public BlockState defaultBlockState() { return defaultState; }
}
