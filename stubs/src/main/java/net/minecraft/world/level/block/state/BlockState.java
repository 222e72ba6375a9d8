// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final int lightEmission;
    private final boolean solid;

    public BlockState(Block block, int lightEmission, boolean solid) { this.block = block; this.lightEmission = lightEmission; this.solid = solid; }
    public Block getBlock() { return block; }
    public int getLightEmission() { return lightEmission; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolidRender() { return solid; }
    /**
     * Full box or nothing; the game also has partial shapes such as slabs.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
    // No data pack loads block tags here, so no block is in one.
    public boolean is(TagKey<Block> tag) { return false; }
}
