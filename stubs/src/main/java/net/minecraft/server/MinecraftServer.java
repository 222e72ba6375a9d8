// Stand-in for Minecraft 1.21.7.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    /**
     * Only the overworld and the nether exist here; the game also has the end.
     */
    public MinecraftServer() { for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER)) levels.put(key, new ServerLevel(this, key)); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return getLevel(Level.OVERWORLD); }
    public void tickServer() { levels.values().forEach(ServerLevel::tick); }
}
