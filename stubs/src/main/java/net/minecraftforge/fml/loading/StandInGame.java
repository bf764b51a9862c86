// Stand-in for Forge's mod loader and the game's bootstrap: finds mods by their mods.toml, builds the buses, registers, loads their data, starts server and client.
package net.minecraftforge.fml.loading;

import java.io.*;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.*;
import mezz.jei.library.StandInJeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.*;
import snownee.jade.StandInJadeRuntime;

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
	private final List<Path> dataFolders = new ArrayList<>();
	private final MinecraftServer server;
	private StandInJeiRuntime jei;
	private StandInJadeRuntime jade;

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
		for (Path data : dataFolders) {
			loadData(data);
		}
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
			jei = StandInJeiRuntime.load();
			jade = StandInJadeRuntime.load();
		}
	}

	public StandInJeiRuntime jei() {
		return jei;
	}

	public StandInJadeRuntime jade() {
		return jade;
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
		// Server configs live under runDir/serverconfig here. Forge keeps them in each world's
		// serverconfig folder and loads them when that world's server starts.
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
		boolean jar = Files.isRegularFile(root) && root.toString().endsWith(".jar");
		if (!jar && !Files.isDirectory(root)) {
			return;
		}
		try {
			// the game keeps a mod's jar open while it runs
			Path top = jar ? FileSystems.newFileSystem(root).getPath("/") : root;
			Path descriptor = top.resolve("META-INF/mods.toml");
			if (!Files.isRegularFile(descriptor)) {
				return;
			}
			if (!Files.isRegularFile(top.resolve("pack.mcmeta"))) {
				throw new IllegalStateException("Broken resources: the mod file " + root + " holds no pack.mcmeta");
			}
			List<String> modIds = new ArrayList<>();
			try (Reader reader = Files.newBufferedReader(descriptor)) {
				for (Config entry : new TomlParser().parse(reader).<List<Config>>get("mods")) {
					modIds.add(entry.get("modId"));
				}
			}
			dataFolders.add(top.resolve("data"));
			loadMods(modIds, classFiles(top), loader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void loadMods(List<String> modIds, Map<String, byte[]> classFiles, ClassLoader loader) {
		Map<String, Class<?>> mods = new HashMap<>();
		List<Class<?>> subscribers = new ArrayList<>();
		for (Map.Entry<String, byte[]> entry : classFiles.entrySet()) {
			String bytes = new String(entry.getValue(), StandardCharsets.ISO_8859_1);
			if (!bytes.contains(MOD_DESCRIPTOR) && !bytes.contains(SUBSCRIBER_DESCRIPTOR)) {
				continue;
			}
			try {
				Class<?> type = Class.forName(entry.getKey(), false, loader);
				if (type.isAnnotationPresent(Mod.class)) {
					mods.put(type.getAnnotation(Mod.class).value(), type);
				}
				if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
					subscribers.add(type);
				}
			} catch (ClassNotFoundException | NoClassDefFoundError skipped) {
				// a class that cannot load here (its dependency is absent) is not part of this game
			}
		}
		for (String modId : modIds) {
			Class<?> modClass = mods.get(modId);
			if (modClass == null) {
				throw new IllegalStateException("mods.toml lists the mod " + modId + ", but no @Mod class has that id");
			}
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
				boolean mine = sub.modid().isEmpty() ? modIds.size() == 1 : sub.modid().equals(modId);
				if (mine && List.of(sub.value()).contains(FMLEnvironment.dist)) {
					(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
				}
			}
		}
	}

	// Block tags and block loot tables in a mod's data/ folder, as a data pack would give them.
	private static void loadData(Path data) {
		if (!Files.isDirectory(data)) {
			return;
		}
		try (Stream<Path> files = Files.walk(data)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
				String name = data.relativize(file).toString().replace(data.getFileSystem().getSeparator(), "/");
				String namespace = name.substring(0, name.indexOf('/'));
				String path = name.substring(namespace.length() + 1, name.length() - 5);
				JsonObject json;
				try (Reader reader = Files.newBufferedReader(file)) {
					json = new Gson().fromJson(reader, JsonObject.class);
				}
				if (path.startsWith("tags/blocks/")) {
					TagKey<Block> tag = TagKey.create(Registries.BLOCK, new ResourceLocation(namespace, path.substring(12)));
					// Each value is read as a plain block id. The game's tag files may also hold
					// #namespace:path references to other tags, and objects with id and required,
					// which this code does not read.
					for (JsonElement value : json.getAsJsonArray("values")) {
						tag.bind(registered(BuiltInRegistries.BLOCK, value.getAsString(), name));
					}
				} else if (path.startsWith("loot_tables/blocks/")) {
					List<ItemStack> drops = new ArrayList<>();
					for (JsonElement pool : json.getAsJsonArray("pools")) {
						for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
							Item item = registered(BuiltInRegistries.ITEM, entry.getAsJsonObject().get("name").getAsString(), name);
							// Takes rolls as a whole number and adds one stack of each entry per
							// roll, ignoring conditions, functions and weights. The game also
							// accepts number providers such as uniform ranges for rolls and
							// applies those other parts.
							for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++) {
								drops.add(new ItemStack(item));
							}
						}
					}
					Block.LOOT_TABLES.put(registered(BuiltInRegistries.BLOCK, namespace + ":" + path.substring(19), name), drops);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static <T> T registered(Registry<T> registry, String id, String file) {
		T value = registry.get(new ResourceLocation(id));
		if (value == null) {
			throw new IllegalStateException("data/" + file + " names " + id + ", which is not registered");
		}
		return value;
	}

	private static Map<String, byte[]> classFiles(Path root) throws IOException {
		Map<String, byte[]> classes = new LinkedHashMap<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
				if (!name.startsWith("META-INF.")) {
					classes.put(name.substring(0, name.length() - 6), Files.readAllBytes(file));
				}
			}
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
