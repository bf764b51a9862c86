// Stand-in for Jade's IServerDataProvider: writes what the server knows about a target into a tag.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

public interface IServerDataProvider<T> extends IJadeProvider {
	void appendServerData(CompoundTag data, T accessor);
}
