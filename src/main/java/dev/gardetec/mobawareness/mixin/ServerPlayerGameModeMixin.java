/*
 * Passes the mined position on after ServerPlayerGameMode.destroyBlock returns, and only when that
 * call returned true.
 */
package dev.gardetec.mobawareness.mixin;

import dev.gardetec.mobawareness.sound.PlayerSoundHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forwards a block that a player has mined to {@link PlayerSoundHooks}.
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * Shadowed so the mixin can read the game mode's own player, since destroyBlock receives only
     * a position.
     */
    @Final
    @Shadow
    protected ServerPlayer player;

    @Inject(method = "destroyBlock(Lnet/minecraft/core/BlockPos;)Z", at = @At("RETURN"))
    private void mobawareness$onDestroyBlock(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // getReturnValueZ reads the primitive boolean result without boxing it.
        if (cir.getReturnValueZ()) {
            PlayerSoundHooks.onPlayerMine(this.player, pos);
        }
    }
}
