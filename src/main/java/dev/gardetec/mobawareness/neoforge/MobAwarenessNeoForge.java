/*
 * NeoForge constructs this @Mod class at load, and its constructor runs the shared MobAwarenessMod
 * setup.
 */
package dev.gardetec.mobawareness.neoforge;

import dev.gardetec.mobawareness.MobAwarenessMod;
import net.neoforged.fml.common.Mod;

@Mod(MobAwarenessMod.MOD_ID)
public final class MobAwarenessNeoForge {
    public MobAwarenessNeoForge() {
        MobAwarenessMod.init();
    }
}
