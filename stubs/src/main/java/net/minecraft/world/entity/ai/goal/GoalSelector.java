// Stand-in for Minecraft 1.21.7.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }

    public void tick() {
        for (WrappedGoal goal : availableGoals) if (goal.isRunning() && !goal.getGoal().canContinueToUse()) goal.stop();
        for (WrappedGoal goal : availableGoals) {
            if (goal.isRunning() || !goal.getGoal().getFlags().stream().allMatch(flag -> isFree(flag, goal)) || !goal.getGoal().canUse()) continue;
            // A lower priority number takes the flags from the goals that hold them.
            for (Goal.Flag flag : goal.getGoal().getFlags()) { WrappedGoal holder = lockedFlags.put(flag, goal); if (holder != null) holder.stop(); }
            goal.start();
        }
        for (WrappedGoal goal : availableGoals) if (goal.isRunning()) goal.getGoal().tick();
    }

    private boolean isFree(Goal.Flag flag, WrappedGoal goal) {
        WrappedGoal holder = lockedFlags.get(flag);
        // isInterruptable is not checked; the game lets a lower priority number replace only
        // interruptable holders.
        return holder == null || !holder.isRunning() || goal.getPriority() < holder.getPriority();
    }
}
