// Stand-in for Forge's ForgeRegistry: an IForgeRegistry over the same map as the vanilla registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	private final ResourceKey<Registry<V>> key;

	public ForgeRegistry(ResourceKey<Registry<V>> key) {
		this.key = key;
	}

	private Registry<V> vanilla() {
		Registry<V> registry = BuiltInRegistries.byKey(key);
		if (registry == null) {
			throw new IllegalStateException("No registry " + key.location());
		}
		return registry;
	}

	@Override
	public ResourceKey<Registry<V>> getRegistryKey() {
		return key;
	}

	@Override
	public ResourceLocation getKey(V value) {
		return vanilla().m_7981_(value);
	}
}
