// Stand-in for the launcher's blackboard: the global properties Mixin keeps, in a map.
package net.minecraftforge.fml.loading;

import java.util.*;
import org.spongepowered.asm.service.*;

public class MixinAgentProperties implements IGlobalPropertyService {
	private record Key(String name) implements IPropertyKey {
	}

	private final Map<IPropertyKey, Object> values = new HashMap<>();

	@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
	@Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key) {
		return (T) values.get(key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) values.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		Object value = values.get(key);
		return value == null ? defaultValue : value.toString();
	}
}
