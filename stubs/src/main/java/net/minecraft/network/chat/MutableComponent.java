// Stand-in for Minecraft's MutableComponent: text contents, formatting and appended siblings; translations from lang files.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
	@Nullable
	private final String literal;
	@Nullable
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private final Set<ChatFormatting> formats = new LinkedHashSet<>();

	private MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object[] args) {
		return new MutableComponent(null, key, args);
	}

	@Nullable
	public String getKey() {
		return key;
	}

	public Object[] getArgs() {
		return args;
	}

	public MutableComponent m_130940_(ChatFormatting format) {
		formats.add(format);
		return this;
	}

	@Nullable
	@Override
	public Integer getColor() {
		Integer color = null;
		for (ChatFormatting format : formats) {
			color = format.getColor() != null ? format.getColor() : color;
		}
		return color;
	}

	public MutableComponent m_130946_(String text) {
		return m_7220_(literal(text));
	}

	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public MutableComponent m_6881_() {
		MutableComponent copy = new MutableComponent(literal, key, args);
		copy.formats.addAll(formats);
		copy.siblings.addAll(siblings);
		return copy;
	}

	public String getContents() {
		return literal != null ? literal : format(translate(key), args);
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(getContents());
		siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}

	private static String format(String pattern, Object[] args) {
		StringBuilder out = new StringBuilder();
		Matcher matcher = FORMAT.matcher(pattern);
		int last = 0;
		int next = 0;
		while (matcher.find()) {
			out.append(pattern, last, matcher.start());
			last = matcher.end();
			if ("%".equals(matcher.group(2))) {
				out.append('%');
				continue;
			}
			// Here an out-of-range argument is skipped, and any letter or a trailing % reads as
			// %s; real translatable text throws on these and shows the whole unformatted pattern
			// instead.
			int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
			if (index >= 0 && index < args.length) {
				Object arg = args[index];
				out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
			}
		}
		return out.append(pattern.substring(last)).toString();
	}

	private static String translate(String key) {
		// Only en_us files are read, and only from namespaces named by the key's dot-separated
		// parts or minecraft; the real language merges every loaded namespace's file for the
		// selected language.
		Set<String> namespaces = new LinkedHashSet<>(List.of(key.split("\\.")));
		namespaces.add("minecraft");
		for (String namespace : namespaces) {
			String text = language(namespace).get(key);
			if (text != null) {
				return text;
			}
		}
		return key;
	}

	private static synchronized Map<String, String> language(String namespace) {
		return LANGUAGES.computeIfAbsent(namespace, ns -> {
			ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
					? Thread.currentThread().getContextClassLoader() : MutableComponent.class.getClassLoader();
			try (InputStream in = loader.getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
				if (in == null) {
					return Map.of();
				}
				Map<String, String> entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
						new TypeToken<Map<String, String>>() { }.getType());
				return entries != null ? entries : Map.of();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot read lang file of " + ns, e);
			}
		});
	}

	@Override
	public String toString() {
		return getString();
	}
}
