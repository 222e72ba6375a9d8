package dev.gardetec.mobawareness.mixin;

import dev.gardetec.mobawareness.sound.PlayerSoundHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks on {@link LivingEntity} that let {@link PlayerSoundHooks}
 * detect sprint starts, hard landings and finished eating.
 * Each callback is short and forwards server-side player events to a single
 * static helper.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity {

    /**
     * Required only because Entity has no no-argument constructor; the mixin's members are merged
     * into LivingEntity, so this is never called on its own.
     */
    protected LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Emit a sprint sound when a player toggles sprinting on.
     */
    @Inject(method = "setSprinting(Z)V", at = @At("HEAD"))
    private void onSetSprinting(boolean sprinting, CallbackInfo ci) {
        if (!sprinting) return;
        // Sound events are tracked only on the server; client copies of the entity return here.
        if (this.level().isClientSide) return;
        // Only fire on the rising edge: skip if the entity is already sprinting.
        if (this.isSprinting()) return;
        if ((Object) this instanceof ServerPlayer player) {
            PlayerSoundHooks.onPlayerStartSprinting(player);
        }
    }

    /**
     * Reads the fall distance at the head of {@code checkFallDamage}, before
     * vanilla processes the landing.
     */
    @Inject(method = "checkFallDamage(DZLnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/core/BlockPos;)V",
            at = @At("HEAD"))
    private void onCheckFallDamage(double y, boolean onGround, BlockState blockState,
                                   BlockPos blockPos, CallbackInfo ci) {
        // This runs every movement tick, including mid-air; only the landing tick passes this
        // check.
        if (!onGround) return;
        // Drops that build up under 1.25 blocks of fall distance are ignored, such as stepping
        // down one block.
        if (this.fallDistance < 1.25) return;
        if (!((Object) this instanceof ServerPlayer player)) return;
        PlayerSoundHooks.onPlayerFall(player);
    }

    /**
     * Pings {@link PlayerSoundHooks#onPlayerEat} when a player finishes using an
     * item that has a {@code DataComponents.FOOD} component.
     */
    @Inject(method = "completeUsingItem()V", at = @At("HEAD"))
    private void mobawareness$onCompleteUsingItem(CallbackInfo ci) {
        if (this.level().isClientSide()) {
            return;
        }
        if ((Object) this instanceof ServerPlayer sp) {
            // At HEAD the item being consumed is still held as the use item; vanilla clears it
            // later in this method.
            ItemStack stack = sp.getUseItem();
            // Usable items without a FOOD component, such as a drawn bow, never trigger the hook.
            if (stack.has(DataComponents.FOOD)) {
                PlayerSoundHooks.onPlayerEat(sp);
            }
        }
    }
}
