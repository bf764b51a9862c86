// Stand-in for Minecraft's FeatureFlags: the default feature flag set (just "vanilla").
package net.minecraft.world.flag;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class FeatureFlags {
	public static final ResourceLocation VANILLA = new ResourceLocation("minecraft", "vanilla");
	public static final FeatureFlagSet f_244332_ = new FeatureFlagSet(Set.of(VANILLA));

	private FeatureFlags() {
	}
}
