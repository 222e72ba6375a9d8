// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final BlockPos target;

    public Path(BlockPos target) { this.target = target; }
    public BlockPos getTarget() { return target; }
}
