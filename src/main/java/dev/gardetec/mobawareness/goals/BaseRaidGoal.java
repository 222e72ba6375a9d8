/*
 * Sends a hostile mob, at night, toward the bed or respawn point of the nearest player in its
 * level, as long as a player whose spawn is that exact point is within 32 blocks of it. The mob
 * must start between the configured minimum and maximum distance. While running, the goal keeps
 * the mob inside the maximum and requests a path every 10 adjusted ticks. It stops when it is day,
 * when the mob gets an attack target, when the player leaves, or after five failed paths in a row.
 * Drifting beyond the maximum, an attack target, or the failed paths also set a cooldown that
 * canUse counts down.
 */
package dev.gardetec.mobawareness.goals;

import dev.gardetec.mobawareness.config.ModConfig;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class BaseRaidGoal extends Goal {

    private final Monster mob;
    private final ModConfig config;
    private final double speed;
    private final double maxDistance;
    private final double minDistance;

    private BlockPos targetBasePos;
    /**
     * The cooldown counts down once per canUse call that passes the enabled, target and darkness
     * checks, not once per game tick.
     */
    private int cooldown;
    private int timeToRecalcPath;
    private int failedPathfinding;

    public BaseRaidGoal(Monster mob, ModConfig config) {
        this.mob = mob;
        this.config = config;
        this.speed = config.getBaseRaidMobSpeed();
        this.maxDistance = config.getBaseRaidMaxDistance();
        this.minDistance = config.getBaseRaidMinDistance();
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // The cheapest checks come first. The base search walks every player and runs only when
        // the mob is idle at night and off cooldown.
        if (!config.isBaseRaidEnabled()) {
            return false;
        }

        if (this.mob.getTarget() != null) {
            return false;
        }

        Level level = this.mob.level();
        if (level.isBrightOutside()) {
            return false;
        }

        if (this.cooldown > 0) {
            this.cooldown--;
            return false;
        }

        Optional<BlockPos> nearestBase = findNearestPlayerBase();
        if (nearestBase.isEmpty()) {
            return false;
        }

        if (!isPlayerAtBase(nearestBase.get())) {
            return false;
        }

        // Distance is measured to the block's corner and compared squared. Example: min 8 and max
        // 64 accept squared distances from 64 to 4096.
        double distanceSq = this.mob.distanceToSqr(nearestBase.get().getX(), nearestBase.get().getY(), nearestBase.get().getZ());
        if (distanceSq > this.maxDistance * this.maxDistance || distanceSq < this.minDistance * this.minDistance) {
            return false;
        }

        this.targetBasePos = nearestBase.get();
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.mob.getTarget() != null) {
            // Gaining a target starts the cooldown, but daybreak or the player leaving the base
            // ends the raid without one.
            this.cooldown = config.getBaseRaidCooldownTicks();
            return false;
        }

        if (this.mob.level().isBrightOutside()) {
            return false;
        }

        if (this.targetBasePos == null || !isPlayerAtBase(this.targetBasePos)) {
            return false;
        }

        double distanceSq = this.mob.distanceToSqr(this.targetBasePos.getX(), this.targetBasePos.getY(), this.targetBasePos.getZ());
        // Once running, only the maximum is enforced, so the mob may close in past the minimum.
        if (distanceSq > this.maxDistance * this.maxDistance) {
            this.cooldown = config.getBaseRaidCooldownTicks();
            return false;
        }

        return true;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
        this.failedPathfinding = 0;
    }

    @Override
    public void stop() {
        this.targetBasePos = null;
        this.mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (this.targetBasePos == null) {
            return;
        }

        // start sets this to 0, so the first tick drops it to -1 and requests a path at once.
        this.timeToRecalcPath--;
        if (this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            
            if (!this.mob.getNavigation().moveTo(
                    this.targetBasePos.getX(),
                    this.targetBasePos.getY(),
                    this.targetBasePos.getZ(),
                    this.speed)) {
                this.failedPathfinding++;
                // Five refused moves in a row start the cooldown. Calling stop clears the target,
                // so later ticks return early and canContinueToUse ends the goal.
                if (this.failedPathfinding >= 5) {
                    this.cooldown = config.getBaseRaidCooldownTicks();
                    this.stop();
                }
            } else {
                this.failedPathfinding = 0;
            }
        }
    }

    /**
     * Picks the player spawn closest to the mob by squared block distance. It returns empty off
     * the server, when there are no players, or when no player has a usable spawn.
     */
    private Optional<BlockPos> findNearestPlayerBase() {
        if (this.mob.level() instanceof ServerLevel serverLevel) {
            BlockPos mobPos = this.mob.blockPosition();
            BlockPos nearestBase = null;
            double nearestDistanceSq = Double.MAX_VALUE;

            for (ServerPlayer player : serverLevel.getPlayers(player -> true)) {
                BlockPos spawnPos = getPlayerSpawnPosition(player);
                if (spawnPos != null) {
                    double distanceSq = mobPos.distSqr(spawnPos);
                    if (distanceSq < nearestDistanceSq) {
                        nearestDistanceSq = distanceSq;
                        nearestBase = spawnPos;
                    }
                }
            }

            return Optional.ofNullable(nearestBase);
        }
        return Optional.empty();
    }

    private BlockPos getPlayerSpawnPosition(ServerPlayer player) {
        // Try to get respawn position (where bed/respawn anchor is)
        if (player.getRespawnConfig() != null) {
            // The respawn point is used only if its dimension resolves to the mob's own level, so
            // bases in other dimensions fall through to the sleeping position.
            ServerLevel spawnLevel = player.level().getServer().getLevel(player.getRespawnConfig().dimension());
            if (spawnLevel != null && spawnLevel == this.mob.level()) {
                BlockPos spawnPos = player.getRespawnConfig().pos();
                if (spawnPos != null) {
                    return spawnPos;
                }
            }
        }

        // Fallback to sleep position if available
        if (player.getSleepingPos().isPresent()) {
            return player.getSleepingPos().get();
        }

        return null;
    }

    /**
     * A player counts only if their resolved spawn equals the base position exactly. The 32-block
     * radius is measured from the block centre and compared as 1024 squared.
     */
    private boolean isPlayerAtBase(BlockPos basePos) {
        if (this.mob.level() instanceof ServerLevel serverLevel) {
            for (ServerPlayer player : serverLevel.getPlayers(p -> true)) {
                BlockPos playerSpawnPos = getPlayerSpawnPosition(player);
                if (playerSpawnPos != null && playerSpawnPos.equals(basePos)) {
                    // Check if player is near their base (within 32 blocks)
                    double distanceSq = player.distanceToSqr(basePos.getX() + 0.5, basePos.getY() + 0.5, basePos.getZ() + 0.5);
                    if (distanceSq <= 32 * 32) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
