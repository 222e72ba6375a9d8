// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private double x, y, z;
    private boolean sprinting;
    public double fallDistance;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public Level level() { return level; }
    public EntityType<?> getType() { return type; }
    public RandomSource getRandom() { return random; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public float getEyeHeight() { return type.eyeHeight; }
    public double distanceToSqr(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    /**
     * Only resets on landing; the game also adds fallen height while airborne and calls the landed
     * block's fallOn.
     */
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) { if (onGround) fallDistance = 0; }
    public void tick() { tickCount++; }
}
