// Stand-in for Minecraft's Registry: a two-way map between ids and values.
package net.minecraft.core;

import java.util.Set;
import java.util.stream.*;
import net.minecraft.resources.*;
import org.jetbrains.annotations.Nullable;

public interface Registry<T> extends Iterable<T> {
	ResourceKey<? extends Registry<T>> key();

	@Nullable
	ResourceLocation m_7981_(T value);

	@Nullable
	T get(@Nullable ResourceLocation id);

	Set<ResourceLocation> keySet();

	T register(ResourceLocation id, T value);

	default Stream<T> m_123024_() {
		return StreamSupport.stream(spliterator(), false);
	}
}
