// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, BlockPos pos) { this.player = player; this.pos = pos; }
    public Player getPlayer() { return player; }
    /**
     * Returns the given position; the game may offset it by the clicked face.
     */
    public BlockPos getClickedPos() { return pos; }
    public Level getLevel() { return player.level(); }
}
