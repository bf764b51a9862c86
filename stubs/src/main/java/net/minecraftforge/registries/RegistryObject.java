// Stand-in for Forge's RegistryObject: a handle to a registry entry that resolves once the entry is registered.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;

/**
 * This stub resolves the entry only when get is called and looks only in the built-in registries.
 */
public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation name;
	private final ResourceKey<? extends Registry<?>> registryKey;
	private T value;

	RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
		this.name = name;
		this.registryKey = registryKey;
	}

	@SuppressWarnings("unchecked")
	void updateReference() {
		Registry<Object> registry = BuiltInRegistries.byKey((ResourceKey<Registry<Object>>) (ResourceKey<?>) registryKey);
		value = registry == null ? null : (T) registry.get(name);
	}

	@Override
	public T get() {
		if (value == null) {
			updateReference();
		}
		return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
	}

	public ResourceLocation getId() {
		return name;
	}

	@Override
	public String toString() {
		return "RegistryObject[" + name + "]";
	}
}
