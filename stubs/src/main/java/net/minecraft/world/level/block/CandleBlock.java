// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.level.block;

public class CandleBlock extends Block {
    /**
     * Fixed light; the game's depends on the lit candles.
     */
    public CandleBlock(int lightEmission) { super(lightEmission, false); }
}
