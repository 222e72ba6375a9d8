// Stand-in for Minecraft 1.21.7.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS;

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
