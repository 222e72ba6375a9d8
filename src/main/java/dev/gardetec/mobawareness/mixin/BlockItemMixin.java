/*
 * Runs after BlockItem.place returns and passes the clicked position on only when the placement
 * consumed the action and a server-side player made it.
 */
package dev.gardetec.mobawareness.mixin;

import dev.gardetec.mobawareness.sound.PlayerSoundHooks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forwards a block that a player has placed to {@link PlayerSoundHooks}.
 */
@Mixin(BlockItem.class)
public abstract class BlockItemMixin {

    /**
     * RETURN covers every return point, including early failures, which the result check then
     * drops.
     */
    @Inject(method = "place(Lnet/minecraft/world/item/context/BlockPlaceContext;)Lnet/minecraft/world/InteractionResult;",
            at = @At("RETURN"))
    private void mobawareness$onPlace(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // A result that does not consume the action, a null player and a client-side player all
        // record nothing.
        if (cir.getReturnValue().consumesAction() && context.getPlayer() instanceof ServerPlayer player) {
            PlayerSoundHooks.onPlayerPlace(player, context.getClickedPos());
        }
    }
}
