// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }
    public void start() {}
    public void stop() {}
    public void tick() {}
    public void setFlags(EnumSet<Flag> flags) { this.flags = EnumSet.copyOf(flags); }
    public EnumSet<Flag> getFlags() { return flags; }
    // The stand-in runs every goal every tick, so a delay needs no adjusting.
    protected int adjustedTickDelay(int ticks) { return ticks; }

    public enum Flag { MOVE, LOOK }
}
