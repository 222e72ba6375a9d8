// Stand-in for Minecraft 1.21.7: the blocks the mod names and the console places, with the game's light levels.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(0, false);
    public static final Block STONE = new Block(0, true);
    public static final Block TORCH = new TorchBlock(14);
    public static final Block LANTERN = new LanternBlock(15);
    public static final Block LAVA = new Block(15, false);
    public static final Block FIRE = new Block(15, false);
    public static final Block SOUL_FIRE = new Block(10, false);
    public static final Block MAGMA_BLOCK = new Block(3, true);
}
