// Stand-in for Forge's ModLoadingContext: the mod being constructed, its event bus and the configs it registers.
package net.minecraftforge.fml;

import java.util.*;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
	private static ModLoadingContext active;
	private final IEventBus modEventBus;
	private final List<ModConfig> configs = new ArrayList<>();

	public ModLoadingContext(IEventBus modEventBus) {
		this.modEventBus = modEventBus;
	}

	public static ModLoadingContext get() {
		// Throws when no mod is being built; Forge's get returns the current thread's context
		// instead.
		if (active == null) {
			throw new IllegalStateException("No mod is being loaded");
		}
		return active;
	}

	public static void setActive(ModLoadingContext context) {
		active = context;
	}

	public IEventBus modEventBus() {
		return modEventBus;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
		configs.add(new ModConfig(type, spec, fileName));
	}

	public List<ModConfig> configs() {
		return configs;
	}
}
