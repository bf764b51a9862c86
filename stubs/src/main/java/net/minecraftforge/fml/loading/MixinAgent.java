// Stand-in for Forge's Mixin launch plumbing: a java agent that boots Mixin and patches classes as they load.
package net.minecraftforge.fml.loading;

import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
	private static final String[] SKIPPED = { "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
			"org/objectweb/asm/", "com/google/", "net/minecraftforge/fml/loading/MixinAgent" };

	private MixinAgent() {
	}

	public static void premain(String configs, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		if (configs != null) {
			for (String config : configs.split(",")) {
				if (!config.isBlank()) Mixins.addConfiguration(config.trim());
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((MixinAgentService) MixinService.getService()).createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || name == null || redefined != null || skipped(name)) return null;
				String dotted = name.replace('/', '.');
				try {
					byte[] patched = transformer.transformClassBytes(dotted, dotted, bytes);
					return patched == bytes ? null : patched;
				} catch (Throwable error) {
					System.err.println("[Mixin] failed to transform " + dotted);
					error.printStackTrace();
					return new byte[] { 0 };
				}
			}
		});
	}

	private static boolean skipped(String name) {
		for (String prefix : SKIPPED) {
			if (name.startsWith(prefix)) return true;
		}
		return false;
	}
}
