// Stand-in for Forge's mod loader and the game's bootstrap: finds @Mod classes, builds the buses, registers, starts server and client.
package net.minecraftforge.fml.loading;

import java.io.*;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.*;

public final class StandInGame {
	private static final String MOD_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod;";
	private static final String SUBSCRIBER_DESCRIPTOR = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
	private static final List<String> VANILLA_CONTENT = List.of("net.minecraft.world.level.block.Blocks",
			"net.minecraft.world.level.material.Fluids", "net.minecraft.world.item.Items",
			"net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.effect.MobEffects",
			"net.minecraft.world.entity.EntityType", "net.minecraft.world.level.block.entity.BlockEntityType",
			"net.minecraft.world.inventory.MenuType");
	private static StandInGame instance;

	private final Path runDir;
	private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
	private final List<ModConfig> configs = new ArrayList<>();
	private final MinecraftServer server;

	public static synchronized StandInGame boot(Path runDir) {
		if (instance == null) {
			instance = new StandInGame(runDir);
		}
		return instance;
	}

	private StandInGame(Path runDir) {
		this.runDir = runDir;
		FMLEnvironment.dist = Dist.CLIENT;
		ClassLoader loader = StandInGame.class.getClassLoader();
		for (String holder : VANILLA_CONTENT) {
			try {
				Class.forName(holder, true, loader);
			} catch (ClassNotFoundException absent) {
				// this stand-in has no such content holder
			}
		}
		for (Path root : classpathRoots()) {
			loadMods(root, loader);
		}
		fireRegistryEvents();
		server = new MinecraftServer(runDir);
		for (ModConfig config : configs) {
			config.getSpec().load(configFile(config));
		}
		Minecraft.m_91087_().setLevel(server.m_129783_());
		if (FMLEnvironment.dist == Dist.CLIENT) {
			for (IEventBus bus : modBuses.values()) {
				FMLClientSetupEvent setup = new FMLClientSetupEvent();
				bus.post(setup);
				setup.runEnqueuedWork();
			}
		}
	}

	public MinecraftServer server() {
		return server;
	}

	public ServerLevel level() {
		return server.m_129783_();
	}

	public Path runDir() {
		return runDir;
	}

	public ServerPlayer addPlayer(String name) {
		ServerPlayer player = new ServerPlayer(server, level(), name);
		Minecraft.m_91087_().setIntegratedPlayer(player);
		server.m_6846_().placeNewPlayer(player);
		return player;
	}

	public void reloadConfig() {
		for (ModConfig config : configs) {
			config.getSpec().load(configFile(config));
		}
	}

	private Path configFile(ModConfig config) {
		return runDir.resolve(config.getType() == ModConfig.Type.SERVER ? "serverconfig" : "config").resolve(config.getFileName());
	}

	public <T> Map<ResourceLocation, T> loadSavedIds(ResourceKey<? extends Registry<T>> key, List<ResourceLocation> ids) {
		Registry<T> registry = BuiltInRegistries.byKey(key);
		Map<ResourceLocation, T> found = new LinkedHashMap<>();
		List<MissingMappingsEvent.Mapping<?>> missing = new ArrayList<>();
		for (ResourceLocation id : ids) {
			T value = registry.get(id);
			if (value != null) {
				found.put(id, value);
			} else {
				missing.add(new MissingMappingsEvent.Mapping<>(registry, id));
			}
		}
		if (!missing.isEmpty()) {
			MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(key, missing));
		}
		for (MissingMappingsEvent.Mapping<?> mapping : missing) {
			if (mapping.getAction() == MissingMappingsEvent.Action.REMAP) {
				@SuppressWarnings("unchecked")
				T target = (T) mapping.getTarget();
				found.put(mapping.getKey(), target);
			}
		}
		return found;
	}

	private void fireRegistryEvents() {
		List<Registry<?>> order = new ArrayList<>();
		BuiltInRegistries.REGISTRY.forEach(order::add);
		List<String> first = List.of("block", "item");
		order.sort(Comparator.comparingInt(registry -> {
			String path = registry.key().location().m_135815_();
			return first.contains(path) ? first.indexOf(path) : path.equals("creative_mode_tab") ? 3 : 2;
		}));
		for (Registry<?> registry : order) {
			for (IEventBus bus : modBuses.values()) {
				bus.post(new RegisterEvent(registry.key(), registry));
			}
		}
	}

	private void loadMods(Path root, ClassLoader loader) {
		List<Class<?>> mods = new ArrayList<>();
		List<Class<?>> subscribers = new ArrayList<>();
		for (Map.Entry<String, byte[]> entry : classFiles(root).entrySet()) {
			String bytes = new String(entry.getValue(), StandardCharsets.ISO_8859_1);
			if (!bytes.contains(MOD_DESCRIPTOR) && !bytes.contains(SUBSCRIBER_DESCRIPTOR)) {
				continue;
			}
			try {
				Class<?> type = Class.forName(entry.getKey(), false, loader);
				if (type.isAnnotationPresent(Mod.class)) {
					mods.add(type);
				}
				if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
					subscribers.add(type);
				}
			} catch (ClassNotFoundException | NoClassDefFoundError skipped) {
				// a class that cannot load here (its dependency is absent) is not part of this game
			}
		}
		for (Class<?> modClass : mods) {
			String modId = modClass.getAnnotation(Mod.class).value();
			IEventBus modBus = new EventBus();
			modBuses.put(modId, modBus);
			ModLoadingContext context = new ModLoadingContext(modBus);
			ModLoadingContext.setActive(context);
			try {
				modClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
			} finally {
				ModLoadingContext.setActive(null);
			}
			configs.addAll(context.configs());
			for (Class<?> subscriber : subscribers) {
				Mod.EventBusSubscriber sub = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
				boolean mine = sub.modid().isEmpty() ? mods.size() == 1 : sub.modid().equals(modId);
				if (mine && List.of(sub.value()).contains(FMLEnvironment.dist)) {
					(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
				}
			}
		}
	}

	private static Map<String, byte[]> classFiles(Path root) {
		Map<String, byte[]> classes = new LinkedHashMap<>();
		try {
			if (Files.isDirectory(root)) {
				try (Stream<Path> files = Files.walk(root)) {
					for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
						String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
						classes.put(name.substring(0, name.length() - 6), Files.readAllBytes(file));
					}
				}
			} else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
				try (JarFile jar = new JarFile(root.toFile())) {
					for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
						String name = entry.getName();
						if (name.endsWith(".class") && !name.startsWith("META-INF/")) {
							try (InputStream in = jar.getInputStream(entry)) {
								classes.put(name.substring(0, name.length() - 6).replace('/', '.'), in.readAllBytes());
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return classes;
	}

	private static Set<Path> classpathRoots() {
		Set<Path> roots = new LinkedHashSet<>();
		for (String entry : System.getProperty("java.class.path", "").split(java.io.File.pathSeparator)) {
			if (!entry.isEmpty()) {
				addRoot(Paths.get(entry).toAbsolutePath().normalize(), roots);
			}
		}
		return roots;
	}

	private static void addRoot(Path root, Set<Path> roots) {
		if (!roots.add(root) || !Files.isRegularFile(root)) {
			return;
		}
		try (JarFile jar = new JarFile(root.toFile())) {
			Manifest manifest = jar.getManifest();
			String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
			if (classPath != null) {
				URI base = root.toUri();
				for (String ref : classPath.trim().split("\\s+")) {
					if (!ref.isEmpty()) {
						addRoot(Paths.get(base.resolve(ref)).toAbsolutePath().normalize(), roots);
					}
				}
			}
		} catch (IOException | IllegalArgumentException e) {
			// not a readable jar: nothing more on it
		}
	}
}
