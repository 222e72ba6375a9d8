// Stand-in for Minecraft 1.21.7.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
    /**
     * Just removes any non-air block, without the game's checks or drops.
     */
    public boolean destroyBlock(BlockPos pos) { return !player.level().getBlockState(pos).isAir() && player.level().removeBlock(pos, false); }
}
