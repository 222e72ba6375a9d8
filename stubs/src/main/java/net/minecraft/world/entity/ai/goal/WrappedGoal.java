// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    public int getPriority() { return priority; }
    public Goal getGoal() { return goal; }
    public boolean isRunning() { return isRunning; }
    /**
     * Restarts the goal even while it runs; the game's start does nothing then.
     */
    public void start() { isRunning = true; goal.start(); }
    public void stop() { if (isRunning) { isRunning = false; goal.stop(); } }
}
