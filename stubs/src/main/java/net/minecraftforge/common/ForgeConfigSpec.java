// Stand-in for Forge's ForgeConfigSpec: typed config values with defaults, read from and corrected in a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;
	private final Map<List<String>, String> levelComments;
	private CommentedFileConfig data;

	private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
		this.values = values;
		this.levelComments = levelComments;
	}

	public synchronized void load(Path file) {
		try {
			Files.createDirectories(file.toAbsolutePath().getParent());
			if (!Files.exists(file)) {
				Files.createFile(file);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
		loaded.load();
		boolean changed = false;
		// Resets missing or invalid values to their defaults and updates comments, but keeps keys
		// the spec does not define. Forge's correction also removes such keys from the file.
		for (ConfigValue<?> value : values) {
			if (!value.accepts(loaded.get(value.path))) {
				loaded.set(value.path, value.defaultValue);
				changed = true;
			}
			if (value.comment != null && !value.comment.equals(loaded.getComment(value.path))) {
				loaded.setComment(value.path, value.comment);
				changed = true;
			}
		}
		for (Map.Entry<List<String>, String> level : levelComments.entrySet()) {
			if (loaded.contains(level.getKey()) && !level.getValue().equals(loaded.getComment(level.getKey()))) {
				loaded.setComment(level.getKey(), level.getValue());
				changed = true;
			}
		}
		if (changed) {
			loaded.save();
		}
		data = loaded;
	}

	public static class ConfigValue<T> {
		private final List<String> path;
		private final T defaultValue;
		private final String comment;
		private final Predicate<Object> validator;
		private ForgeConfigSpec spec;

		ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = comment;
			this.validator = validator;
		}

		boolean accepts(Object raw) {
			return raw != null && validator.test(raw);
		}

		T convert(Object raw) {
			@SuppressWarnings("unchecked")
			T value = (T) raw;
			return value;
		}

		public T get() {
			if (spec == null || spec.data == null) {
				return defaultValue;
			}
			Object raw = spec.data.get(path);
			return accepts(raw) ? convert(raw) : defaultValue;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue, String comment) {
			super(path, defaultValue, comment, raw -> raw instanceof Boolean);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
			super(path, defaultValue, comment, raw -> (raw instanceof Integer || raw instanceof Long)
					&& ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max);
		}

		@Override
		Integer convert(Object raw) {
			return ((Number) raw).intValue();
		}
	}

	public static class Builder {
		private final List<String> currentPath = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
		private String comment;

		public Builder comment(String... lines) {
			comment = String.join("\n", lines);
			return this;
		}

		public Builder push(String path) {
			return push(Arrays.asList(path.split("\\.")));
		}

		public Builder push(List<String> path) {
			currentPath.addAll(path);
			if (comment != null) {
				levelComments.put(List.copyOf(currentPath), comment);
				comment = null;
			}
			return this;
		}

		public Builder pop() {
			return pop(1);
		}

		public Builder pop(int count) {
			if (count > currentPath.size()) {
				throw new IllegalArgumentException("Attempted to pop " + count + " levels when only " + currentPath.size() + " exist");
			}
			for (int i = 0; i < count; i++) {
				currentPath.remove(currentPath.size() - 1);
			}
			return this;
		}

		private List<String> fullPath(String path) {
			List<String> full = new ArrayList<>(currentPath);
			full.addAll(Arrays.asList(path.split("\\.")));
			return List.copyOf(full);
		}

		private String takeComment(String extra) {
			String text = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
			comment = null;
			return text;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(fullPath(path), defaultValue, takeComment(null)));
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			if (defaultValue < min || defaultValue > max) {
				throw new IllegalArgumentException("Default " + defaultValue + " of " + path + " is outside " + min + " ~ " + max);
			}
			return add(new IntValue(fullPath(path), defaultValue, takeComment("Range: " + min + " ~ " + max), min, max));
		}

		public ForgeConfigSpec build() {
			if (!currentPath.isEmpty()) {
				throw new IllegalStateException("Config builder still inside " + currentPath + ": missing pop()");
			}
			ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(levelComments));
			values.forEach(value -> value.spec = spec);
			return spec;
		}
	}
}
