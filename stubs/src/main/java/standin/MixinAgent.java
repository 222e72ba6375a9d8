// Stand-in for NeoForge's mod loading: boots the real Mixin library and applies the mods' mixins to application classes.
package standin;

import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.regex.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Registers each [[mixins]] config found in neoforge.mods.toml resources, steps Mixin through its
 * phases by reflection, then mixes every class loaded outside the skipped packages.
 */
public final class MixinAgent {
    private static final Pattern CONFIG = Pattern.compile("(?m)^\\s*\\[\\[mixins]][^\\[]*?^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern SKIP = Pattern.compile("java/|javax/|jdk/|sun/|com/sun/|org/spongepowered/|org/objectweb/asm/|standin/");

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (Enumeration<URL> e = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"); e.hasMoreElements(); ) {
            try (var in = e.nextElement().openStream()) {
                Matcher m = CONFIG.matcher(new String(in.readAllBytes(), "UTF-8"));
                while (m.find()) Mixins.addConfiguration(m.group(1));
            }
        }
        // The side is always server here, whereas NeoForge sets it from the running distribution.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        IMixinTransformer mixer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || SKIP.matcher(name).lookingAt()) return null;
                try {
                    byte[] out = mixer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) { // else the JVM loads the class unmixed: fail it loudly
                    System.err.println("Mixin failed on " + name + ":");
                    t.printStackTrace();
                    return new byte[1];
                }
            }
        });
    }
}
