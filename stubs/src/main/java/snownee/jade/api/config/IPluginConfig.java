// Stand-in for Jade's IPluginConfig: which providers the player has switched on.
package snownee.jade.api.config;

import net.minecraft.resources.ResourceLocation;

public interface IPluginConfig {
	boolean get(ResourceLocation key);
}
