/*
 * Hooks the start of Player.attack, before the game checks anything about the target, so every
 * server-side attack call records combat, even one that then deals no damage.
 */
package dev.gardetec.mobawareness.mixin;

import dev.gardetec.mobawareness.sound.PlayerSoundHooks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Forwards a player's combat hit to {@link PlayerSoundHooks}.
 */
@Mixin(Player.class)
public abstract class PlayerMixin {

    @Inject(method = "attack(Lnet/minecraft/world/entity/Entity;)V", at = @At("HEAD"))
    private void mobawareness$onAttack(Entity target, CallbackInfo ci) {
        // The cast through Object lets the mixin test the type of the instance it is running in;
        // client-side players are skipped.
        if ((Object) this instanceof ServerPlayer player) {
            PlayerSoundHooks.onPlayerAttack(player);
        }
    }
}
