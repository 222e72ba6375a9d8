// Stand-in for Minecraft 1.21.7: a player, whose attack makes the mob hit target it.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) { super(EntityType.PLAYER, level); }
    public void attack(Entity target) { if (target instanceof Mob mob) mob.setTarget(this); }
}
