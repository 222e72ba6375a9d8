// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class LivingEntity extends Entity {
    private ItemStack useItem = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    @Override public void setSprinting(boolean sprinting) { super.setSprinting(sprinting); }
    // Public here so that the console can land an entity; Entity.move calls it in the game.
    @Override public void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) { super.checkFallDamage(y, onGround, state, pos); }
    // The stand-in's hand: the console starts using an item through this.
    public void startUsingItem(ItemStack stack) { useItem = stack; }
    public ItemStack getUseItem() { return useItem; }
    /**
     * Only clears the item; the game also applies the item's finishing effects.
     */
    public void completeUsingItem() { useItem = ItemStack.EMPTY; }
    // Nobody sleeps in the stand-in.
    public Optional<BlockPos> getSleepingPos() { return Optional.empty(); }
}
