// Stand-in for Minecraft 1.21.7: a block's shape, here empty or one box.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(null);
    public static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private final AABB bounds;

    public VoxelShape(AABB bounds) { this.bounds = bounds; }
    public boolean isEmpty() { return bounds == null; }
    public AABB bounds() { return bounds; }
}
