// Stand-in for Minecraft's MappedRegistry: a Registry kept in insertion order.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;
import org.jetbrains.annotations.Nullable;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	/**
	 * No frozen check here, unlike Minecraft, whose registries throw on register once frozen.
	 */
	@Override
	public synchronized T register(ResourceLocation id, T value) {
		if (byId.containsKey(id)) {
			throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.location());
		}
		if (byValue.containsKey(value)) {
			throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
		}
		byId.put(id, value);
		byValue.put(value, id);
		return value;
	}

	@Nullable
	@Override
	public ResourceLocation m_7981_(T value) {
		return byValue.get(value);
	}

	@Nullable
	@Override
	public T get(@Nullable ResourceLocation id) {
		return id == null ? null : byId.get(id);
	}

	@Override
	public Set<ResourceLocation> keySet() {
		return Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public Iterator<T> iterator() {
		return Collections.unmodifiableCollection(byId.values()).iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + key.location() + "]";
	}
}
