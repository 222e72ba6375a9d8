/*
 * One shared instance, reached through get(), keeps one deque of sounds per dimension in recording
 * order. record first drops sounds older than the configured age, then appends the new sound and
 * trims the oldest entries past the per-dimension cap. findSound drops old sounds the same way
 * before a linear scan, so both calls change the deques. All limits are read from modConfig on
 * each call.
 */
package dev.gardetec.mobawareness.sound;

import dev.gardetec.mobawareness.MobAwarenessMod;
import dev.gardetec.mobawareness.config.ModConfig;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Keeps the recent player-made sounds of each dimension, within the tracker settings of {@link ModConfig}.
 */
public final class PlayerSoundTracker {

    private static final PlayerSoundTracker INSTANCE = new PlayerSoundTracker();

    private final Map<ResourceKey<Level>, Deque<PlayerSound>> soundsByDimension = new HashMap<>();

    public static PlayerSoundTracker get() {
        return INSTANCE;
    }

    public void record(Level level, BlockPos pos, double loudness) {
        ModConfig config = MobAwarenessMod.modConfig;
        Deque<PlayerSound> sounds = soundsByDimension.computeIfAbsent(level.dimension(), key -> new ArrayDeque<>());
        forgetOld(sounds, level.getGameTime());
        // Loudness is raised to the configured minimum, so 2.0 with a minimum of 4.0 is stored as
        // 4.0; immutable() keeps later changes to a mutable position out.
        sounds.addLast(new PlayerSound(pos.immutable(), Math.max(loudness, config.getPlayerSoundTrackerMinLoudness()), level.getGameTime()));
        // With a cap of 3 and four entries, the first one recorded goes; a cap of 0 or less
        // empties the deque, the new sound included.
        while (sounds.size() > config.getPlayerSoundTrackerMaxEntriesPerDimension()) {
            sounds.removeFirst();
        }
    }

    /**
     * The sound a mob at {@code from} should check: of the sounds within the horizontal and vertical radius
     * and no older than {@code maxAgeTicks} that {@code wanted} accepts, the loudest, and of equally loud ones the nearest.
     */
    public Optional<PlayerSound> findSound(Level level, BlockPos from, double horizontalRadius, double verticalRadius,
                                           int maxAgeTicks, Predicate<PlayerSound> wanted) {
        Deque<PlayerSound> sounds = soundsByDimension.get(level.dimension());
        if (sounds == null) return Optional.empty();
        forgetOld(sounds, level.getGameTime());

        PlayerSound best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (PlayerSound sound : sounds) {
            // maxAgeTicks can only narrow the tracker's own age limit, which forgetOld has already
            // applied.
            if (level.getGameTime() - sound.gameTime() > maxAgeTicks || !wanted.test(sound)) continue;
            double dx = sound.pos().getX() - from.getX();
            double dz = sound.pos().getZ() - from.getZ();
            int dy = sound.pos().getY() - from.getY();
            // The horizontal range is a circle: with radius 16, offsets dx 10 and dz 13 give 269 >
            // 256 and are skipped; dy counts whole blocks.
            if (dx * dx + dz * dz > horizontalRadius * horizontalRadius || Math.abs(dy) > verticalRadius) continue;
            double distSq = sound.pos().distSqr(from);
            // The louder sound wins; at equal loudness only a strictly nearer one replaces the
            // pick, so of equally loud, equally far sounds the earliest recorded stays.
            if (best == null || sound.loudness() > best.loudness() || sound.loudness() == best.loudness() && distSq < bestDistSq) {
                best = sound;
                bestDistSq = distSq;
            }
        }
        return Optional.ofNullable(best);
    }

    private void forgetOld(Deque<PlayerSound> sounds, long gameTime) {
        int maxAge = MobAwarenessMod.modConfig.getPlayerSoundTrackerMaxAgeTicks();
        sounds.removeIf(sound -> gameTime - sound.gameTime() > maxAge);
    }

    /**
     * Equality covers all three components, which the goal's memory of reached sounds relies on.
     */
    public record PlayerSound(BlockPos pos, double loudness, long gameTime) {
    }
}
