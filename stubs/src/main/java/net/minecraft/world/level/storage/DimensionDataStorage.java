// Stand-in for Minecraft's DimensionDataStorage: live SavedData by name and their saved NBT.
package net.minecraft.world.level.storage;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final Map<String, CompoundTag> saved = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
		SavedData live = cache.get(name);
		if (live == null) {
			CompoundTag file = saved.get(name);
			live = file != null ? loader.apply(file.m_128469_("data")) : factory.get();
			cache.put(name, live);
		}
		return (T) live;
	}

	/**
	 * Keeps saved tags in memory; the game writes each dirty entry to a file on disk.
	 */
	public void save() {
		cache.forEach((name, data) -> {
			if (!data.isDirty()) {
				return;
			}
			CompoundTag file = new CompoundTag();
			file.m_128365_("data", data.m_7176_(new CompoundTag()));
			saved.put(name, file);
			data.setDirty(false);
		});
	}

	public void reload() {
		save();
		cache.clear();
	}
}
