// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel();
        // Only air is replaced; the game also places into water or grass.
        if (!level.getBlockState(context.getClickedPos()).isAir()) return InteractionResult.FAIL;
        level.setBlock(context.getClickedPos(), block.defaultBlockState(), 11);
        return InteractionResult.SUCCESS;
    }
}
