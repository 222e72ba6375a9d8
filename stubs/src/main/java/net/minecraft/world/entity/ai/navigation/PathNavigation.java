// Stand-in for Minecraft 1.21.7: walks a mob in a straight line to its destination.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    // Blocks a tick at speed 1.0: the stand-in's movement speed for every mob.
    private static final double MOVEMENT_SPEED = 0.25;
    private final Mob mob;
    private Path path;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }
    /**
     * accuracy is ignored and a path always results; the game's createPath can give null when none
     * is found.
     */
    public Path createPath(BlockPos pos, int accuracy) { return new Path(pos.immutable()); }
    public boolean moveTo(double x, double y, double z, double speed) { return moveTo(createPath(BlockPos.containing(x, y, z), 1), speed); }
    public boolean moveTo(Path path, double speed) { this.path = path; this.speedModifier = speed; return path != null; }
    public boolean isDone() { return path == null; }
    public void stop() { path = null; }

    public void tick() {
        if (path == null) return;
        BlockPos target = path.getTarget();
        double dx = target.getX() + 0.5 - mob.getX(), dy = target.getY() - mob.getY(), dz = target.getZ() + 0.5 - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz), step = speedModifier * MOVEMENT_SPEED;
        if (distance <= step) { mob.setPos(target.getX() + 0.5, target.getY(), target.getZ() + 0.5); path = null; return; }
        mob.setPos(mob.getX() + dx / distance * step, mob.getY() + dy / distance * step, mob.getZ() + dz / distance * step);
    }
}
