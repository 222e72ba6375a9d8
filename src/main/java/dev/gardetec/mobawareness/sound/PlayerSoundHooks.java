package dev.gardetec.mobawareness.sound;

import dev.gardetec.mobawareness.MobAwarenessMod;
import dev.gardetec.mobawareness.config.ModConfig;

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
        ModConfig config = MobAwarenessMod.modConfig;
        record(player, player.blockPosition(), config.isPlayerSoundSprintingEnabled(), config.getPlayerSoundLoudness());
    }

    public static void onPlayerFall(ServerPlayer player) {
        ModConfig config = MobAwarenessMod.modConfig;
        record(player, player.blockPosition(), config.isPlayerSoundFallingEnabled(), config.getPlayerSoundLoudness());
    }

    public static void onPlayerEat(ServerPlayer player) {
        ModConfig config = MobAwarenessMod.modConfig;
        record(player, player.blockPosition(), config.isPlayerSoundEatingEnabled(), config.getPlayerSoundLoudness());
    }

    public static void onPlayerMine(ServerPlayer player, BlockPos pos) {
        ModConfig config = MobAwarenessMod.modConfig;
        record(player, pos, config.isPlayerSoundMiningEnabled(), config.getPlayerMiningLoudness());
    }

    public static void onPlayerPlace(ServerPlayer player, BlockPos pos) {
        ModConfig config = MobAwarenessMod.modConfig;
        record(player, pos, config.isPlayerSoundBlockPlacingEnabled(), config.getPlayerMiningLoudness());
    }

    public static void onPlayerAttack(ServerPlayer player) {
        ModConfig config = MobAwarenessMod.modConfig;
        record(player, player.blockPosition(), config.isPlayerSoundCombatEnabled(), config.getPlayerCombatLoudness());
    }

    private static void record(ServerPlayer player, BlockPos pos, boolean actionEnabled, double loudness) {
        if (!actionEnabled || !MobAwarenessMod.modConfig.isPlayerSoundTrackingEnabled()) return;
        PlayerSoundTracker.get().record(player.level(), pos, loudness);
    }
}
