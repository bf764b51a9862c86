// Stand-in for Minecraft's FeatureFlagSet: the set of feature flags something requires.
package net.minecraft.world.flag;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public record FeatureFlagSet(Set<ResourceLocation> flags) {
	public FeatureFlagSet {
		flags = Set.copyOf(flags);
	}
}
