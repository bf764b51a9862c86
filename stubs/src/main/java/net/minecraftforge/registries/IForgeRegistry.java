// Stand-in for Forge's IForgeRegistry: Forge's view of a game registry (ids <-> values).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import org.jetbrains.annotations.Nullable;

public interface IForgeRegistry<V> {
	ResourceKey<Registry<V>> getRegistryKey();

	@Nullable
	ResourceLocation getKey(V value);
}
