// Stand-in for Fabric Loader's mixin bootstrap: a Java agent that starts sponge-mixin with MixinHostService,
// adds the mixin configs named in fabric.mod.json and passes the game's and the mod's classes through the
// mixin transformer as they load.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent {
	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		for (String config : ModJson.list("mixins")) {
			Mixins.addConfiguration(config);
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (name == null || !(name.startsWith("net/minecraft/") || name.startsWith("com/galraria/"))) {
					return null;
				}
				try {
					String dotted = name.replace('/', '.');
					return MixinHostService.transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable failure) {
					// The JVM would drop this silently and load the class unchanged.
					System.err.println("Mixin transformation of " + name + " failed");
					failure.printStackTrace();
					Runtime.getRuntime().halt(70);
					return null;
				}
			}
		});
	}
}
