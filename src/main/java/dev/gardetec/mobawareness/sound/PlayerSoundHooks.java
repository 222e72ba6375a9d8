/*
 * Sprinting, falling, eating and attacking record at the player's own block, using the general or
 * the combat loudness. Mining and placing record at the affected block and share the mining
 * loudness. Every hook goes through record, which reads the static modConfig anew on each call.
 */
package dev.gardetec.mobawareness.sound;

import static dev.gardetec.mobawareness.MobAwarenessMod.modConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * Records a sound in {@link PlayerSoundTracker} for each server-side player action that the mixins forward,
 * when sound tracking and that action's toggle are on.
 */
public final class PlayerSoundHooks {

    private PlayerSoundHooks() {
    }

    public static void onPlayerStartSprinting(ServerPlayer player) {
        record(player, player.blockPosition(), modConfig.isPlayerSoundSprintingEnabled(), modConfig.getPlayerSoundLoudness());
    }

    public static void onPlayerFall(ServerPlayer player) {
        record(player, player.blockPosition(), modConfig.isPlayerSoundFallingEnabled(), modConfig.getPlayerSoundLoudness());
    }

    public static void onPlayerEat(ServerPlayer player) {
        record(player, player.blockPosition(), modConfig.isPlayerSoundEatingEnabled(), modConfig.getPlayerSoundLoudness());
    }

    public static void onPlayerMine(ServerPlayer player, BlockPos pos) {
        record(player, pos, modConfig.isPlayerSoundMiningEnabled(), modConfig.getPlayerMiningLoudness());
    }

    public static void onPlayerPlace(ServerPlayer player, BlockPos pos) {
        // Placing reuses the mining loudness, so one setting governs both.
        record(player, pos, modConfig.isPlayerSoundBlockPlacingEnabled(), modConfig.getPlayerMiningLoudness());
    }

    public static void onPlayerAttack(ServerPlayer player) {
        record(player, player.blockPosition(), modConfig.isPlayerSoundCombatEnabled(), modConfig.getPlayerCombatLoudness());
    }

    private static void record(ServerPlayer player, BlockPos pos, boolean actionEnabled, double loudness) {
        if (actionEnabled && modConfig.isPlayerSoundTrackingEnabled()) {
            // The sound is filed under the dimension of the player's current level.
            PlayerSoundTracker.get().record(player.level(), pos, loudness);
        }
    }
}
