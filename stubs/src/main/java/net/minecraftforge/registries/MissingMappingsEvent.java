// Stand-in for Forge's MissingMappingsEvent: saved ids no registry knows; mods may remap them to present entries.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's Action also offers IGNORE, WARN and FAIL, which this stub leaves out.
 */
public class MissingMappingsEvent extends Event {
	private final ResourceKey<? extends Registry<?>> key;
	private final List<Mapping<?>> mappings;

	public MissingMappingsEvent(ResourceKey<? extends Registry<?>> key, List<Mapping<?>> missed) {
		this.key = key;
		this.mappings = List.copyOf(missed);
	}

	@SuppressWarnings("unchecked")
	public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
		if (!key.equals(registryKey)) {
			return List.of();
		}
		return mappings.stream().filter(m -> m.key.m_135827_().equals(namespace)).map(m -> (Mapping<T>) m).toList();
	}

	public enum Action {
		DEFAULT, REMAP
	}

	public static class Mapping<T> {
		private final Registry<T> registry;
		private final ResourceLocation key;
		private Action action = Action.DEFAULT;
		private T target;

		public Mapping(Registry<T> registry, ResourceLocation key) {
			this.registry = registry;
			this.key = key;
		}

		public ResourceLocation getKey() {
			return key;
		}

		public void remap(T target) {
			Objects.requireNonNull(target, "Remap target can not be null");
			if (registry.m_7981_(target) == null) {
				throw new IllegalArgumentException("Remap target " + target + " is not registered in " + registry);
			}
			this.action = Action.REMAP;
			this.target = target;
		}

		public Action getAction() {
			return action;
		}

		public T getTarget() {
			return target;
		}
	}
}
