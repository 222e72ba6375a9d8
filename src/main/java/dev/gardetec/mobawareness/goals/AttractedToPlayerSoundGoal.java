/*
 * Walks a mob that has no target toward a recent player-made sound picked through
 * PlayerSoundTracker, holding the MOVE and LOOK flags. canUse and tick share a 10-tick search
 * throttle; tick may switch to a different pick and re-paths every 20 ticks or whenever navigation
 * is done. canContinueToUse ends the run when the mob gets a target, the sound grows too old, or
 * the mob arrives. Only arrival puts the sound into a five-entry memory that later searches skip.
 */
package dev.gardetec.mobawareness.goals;

import dev.gardetec.mobawareness.config.ModConfig;
import dev.gardetec.mobawareness.sound.PlayerSoundTracker;
import dev.gardetec.mobawareness.sound.PlayerSoundTracker.PlayerSound;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;

public class AttractedToPlayerSoundGoal extends Goal {

    private static final int SEARCH_INTERVAL_TICK = 10;
    private static final int REPATH_INTERVAL_TICK = 20;
    /**
     * Squared, so the mob must come within about 1.41 blocks of the bottom centre of the sound's
     * block.
     */
    private static final double REACHED_DISTANCE_SQ = 2.0;
    private static final int RECENT_MEMORY_SIZE = 5;

    private final PathfinderMob mob;
    private final PlayerSoundTracker tracker;
    private final double speed;
    private final double horizontalRadius;
    private final double verticalRadius;
    private final int maxSoundAgeTicks;
    /**
     * Newest first; matching uses record equality, so a later sound at the same block has another
     * gameTime and is not skipped.
     */
    private final Deque<PlayerSound> reachedSounds = new ArrayDeque<>();

    private PlayerSound targetSound;
    private int nextSearchTick;
    private int nextRepathTick;

    /**
     * The settings are copied once here, so later config changes reach only goals built
     * afterwards.
     */
    public AttractedToPlayerSoundGoal(Monster mob, ModConfig config, PlayerSoundTracker tracker) {
        this.mob = mob;
        this.tracker = tracker;
        this.speed = config.getPlayerSoundAttractionMobSpeed();
        this.horizontalRadius = config.getPlayerSoundAttractionHorizontalRadius();
        this.verticalRadius = config.getPlayerSoundAttractionVerticalRadius();
        this.maxSoundAgeTicks = config.getPlayerSoundAttractionMaxSoundAgeTicks();
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.level().isClientSide) return false;
        if (mob.getTarget() != null) return false;
        if (mob.tickCount < nextSearchTick) return false;

        // The throttle is set before searching, so a failed search also waits: at tickCount 40 the
        // next try is at 50.
        nextSearchTick = mob.tickCount + SEARCH_INTERVAL_TICK;
        targetSound = findSound();
        return targetSound != null;
    }

    @Override
    public boolean canContinueToUse() {
        if (mob.getTarget() != null) return false;
        if (targetSound == null) return false;
        // Sound age is measured in level game time, while both throttles count the mob's own
        // ticks.
        if (mob.level().getGameTime() - targetSound.gameTime() > maxSoundAgeTicks) return false;
        BlockPos pos = targetSound.pos();
        if (mob.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5) <= REACHED_DISTANCE_SQ) {
            reachedSounds.addFirst(targetSound);
            while (reachedSounds.size() > RECENT_MEMORY_SIZE) {
                reachedSounds.removeLast();
            }
            return false;
        }
        return true;
    }

    @Override
    public void start() {
        // Zero makes the first tick path again and start the 20-tick re-path schedule.
        nextRepathTick = 0;
        moveToSound();
    }

    @Override
    public void tick() {
        // A newer or louder sound may take over.
        if (mob.tickCount >= nextSearchTick) {
            nextSearchTick = mob.tickCount + SEARCH_INTERVAL_TICK;
            PlayerSound sound = findSound();
            // The same sound keeps the current path; a different one replaces it and forces a
            // re-path on this tick.
            if (sound != null && !sound.equals(targetSound)) {
                targetSound = sound;
                nextRepathTick = 0;
            }
        }
        if (mob.getNavigation().isDone() || mob.tickCount >= nextRepathTick) {
            nextRepathTick = mob.tickCount + REPATH_INTERVAL_TICK;
            moveToSound();
        }
    }

    @Override
    public void stop() {
        targetSound = null;
        mob.getNavigation().stop();
    }

    private PlayerSound findSound() {
        return tracker.findSound(mob.level(), mob.blockPosition(), horizontalRadius, verticalRadius, maxSoundAgeTicks,
                sound -> !reachedSounds.contains(sound)).orElse(null);
    }

    private void moveToSound() {
        BlockPos pos = targetSound.pos();
        mob.getNavigation().moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, speed);
    }
}
