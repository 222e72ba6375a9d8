package dev.gardetec.mobawareness.mixin;

import dev.gardetec.mobawareness.MobAwarenessMod;
import dev.gardetec.mobawareness.config.ModConfig;
import dev.gardetec.mobawareness.goals.AttractedToArtificialLightGoal;
import dev.gardetec.mobawareness.goals.AttractedToPlayerSoundGoal;
import dev.gardetec.mobawareness.goals.BaseRaidGoal;
import dev.gardetec.mobawareness.sound.PlayerSoundTracker;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Monster;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to add custom AI goals to monsters
 */
@Mixin(Mob.class)
public abstract class MonsterGoalMixin {

    @Final
    @Shadow
    protected GoalSelector goalSelector;

    /**
     * TAIL runs after Mob's constructor has registered the vanilla goals, so these are added
     * alongside them.
     */
    @Inject(method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V", at = @At("TAIL"))
    private void mobawareness$addCustomGoals(CallbackInfo ci) {
        // Mob owns goalSelector and this constructor; the check limits the goals to Monster
        // subclasses.
        if (!((Object) this instanceof Monster monster)) return;

        // Config is read once per mob at construction, so later changes only affect newly created
        // mobs. It must already be loaded here.
        ModConfig config = MobAwarenessMod.modConfig;
        // Get entity type key for configuration checks
        String mobId = BuiltInRegistries.ENTITY_TYPE.getKey(monster.getType()).toString();

        // Add artificial light attraction goal if enabled globally and for this specific mob
        if (config.isArtificialLightAttractionEnabled() && config.isArtificialLightAttractionEnabledForMob(mobId)) {
            // In GoalSelector a lower number means higher priority, so this value decides which
            // vanilla goals this one can override.
            goalSelector.addGoal(config.getArtificialLightAttractionGoalPriority(),
                    new AttractedToArtificialLightGoal(monster, config));
        }

        // Add player sound tracking goal if enabled globally and for this specific mob
        if (config.isPlayerSoundTrackingEnabled() && config.isPlayerSoundTrackingEnabledForMob(mobId)) {
            goalSelector.addGoal(config.getPlayerSoundAttractionGoalPriority(),
                    new AttractedToPlayerSoundGoal(monster, config, PlayerSoundTracker.get()));
        }

        // Add base raid goal if enabled globally and for this specific mob
        if (config.isBaseRaidEnabled() && config.isBaseRaidEnabledForMob(mobId)) {
            goalSelector.addGoal(config.getBaseRaidGoalPriority(), new BaseRaidGoal(monster, config));
        }
    }
}
