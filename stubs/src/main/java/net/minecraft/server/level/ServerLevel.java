// Stand-in for Minecraft 1.21.7: a server level, holding and ticking its entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }
    public MinecraftServer getServer() { return server; }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public void setDayTime(long time) { dayTime = time; }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer player && filter.test(player)) players.add(player);
        return players;
    }

    /**
     * Only the clocks and the entities advance here; the game's tick also runs weather, chunks and
     * block ticks.
     */
    public void tick() {
        gameTime++;
        dayTime++;
        List.copyOf(entities).forEach(Entity::tick);
    }
}
