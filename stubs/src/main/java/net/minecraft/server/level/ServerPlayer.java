// Stand-in for Minecraft 1.21.7: a player on the server, with its respawn point.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private RespawnConfig respawnConfig;

    public ServerPlayer(ServerLevel level) { super(level); }
    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public RespawnConfig getRespawnConfig() { return respawnConfig; }
    /**
     * sendMessage is ignored; the game then messages the player that the spawn is set.
     */
    public void setRespawnPosition(RespawnConfig respawnConfig, boolean sendMessage) { this.respawnConfig = respawnConfig; }

    public record RespawnConfig(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced) {
    }
}
