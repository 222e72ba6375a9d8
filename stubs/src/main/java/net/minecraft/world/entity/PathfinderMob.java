// Stand-in for Minecraft 1.21.7: a mob that finds paths (concrete here, for mobs such as the pig).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
