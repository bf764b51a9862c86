// Stand-in for Minecraft's TagKey: a named tag of a registry; membership is data bound at run time.
package net.minecraft.tags;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
	private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	public void bind(Object value) {
		// Members match by identity; the real game fills tags from loaded tag files through
		// registry holders, not by such calls.
		MEMBERS.computeIfAbsent(this, key -> Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()))).add(value);
	}

	public void unbind(Object value) {
		Set<Object> members = MEMBERS.get(this);
		if (members != null) {
			members.remove(value);
		}
	}

	public boolean contains(Object value) {
		Set<Object> members = MEMBERS.get(this);
		return members != null && members.contains(value);
	}

	public static Stream<TagKey<?>> tagsOf(Object value) {
		return MEMBERS.keySet().stream().filter(tag -> tag.contains(value)).toList().stream();
	}

	@Override
	public String toString() {
		return "TagKey[" + f_203867_.location() + " / " + f_203868_ + "]";
	}
}
