// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Monster> ZOMBIE = new EntityType<>("zombie", 1.74F, Monster::new);
    public static final EntityType<Monster> SKELETON = new EntityType<>("skeleton", 1.74F, Monster::new);
    public static final EntityType<Monster> CREEPER = new EntityType<>("creeper", 1.445F, Monster::new);
    public static final EntityType<PathfinderMob> PIG = new EntityType<>("pig", 0.765F, PathfinderMob::new);
    /**
     * With no factory, create throws a NullPointerException for players; the game's create gives
     * null for them.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 1.62F, null);

    public final ResourceLocation id;
    final float eyeHeight;
    private final EntityFactory<T> factory;

    public EntityType(String path, float eyeHeight, EntityFactory<T> factory) { this.id = ResourceLocation.withDefaultNamespace(path); this.eyeHeight = eyeHeight; this.factory = factory; }
    public T create(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
