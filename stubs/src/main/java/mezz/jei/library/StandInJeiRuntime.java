// Stand-in for JEI's runtime: loads @JeiPlugin classes and keeps what they register, so recipes can be laid out and drawn.
package mezz.jei.library;

import java.io.*;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import mezz.jei.api.*;
import mezz.jei.api.gui.builder.*;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public final class StandInJeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration,
		IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
	public record Slot(boolean output, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
		@Override
		public IRecipeSlotBuilder addItemStack(ItemStack stack) {
			stacks.add(stack);
			return this;
		}
	}

	public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
		private final List<Slot> slots = new ArrayList<>();

		@Override public IRecipeSlotBuilder addInputSlot(int x, int y) { return add(false, x, y); }
		@Override public IRecipeSlotBuilder addOutputSlot(int x, int y) { return add(true, x, y); }

		private Slot add(boolean output, int x, int y) {
			Slot slot = new Slot(output, x, y, new ArrayList<>());
			slots.add(slot);
			return slot;
		}

		public List<Slot> slots() {
			return slots;
		}
	}

	private record Drawable(int getWidth, int getHeight, ItemStack icon) implements IDrawable {
		@Override
		public void draw(GuiGraphics graphics, int x, int y) {
			if (icon != null) graphics.m_280203_(icon, x, y);
		}
	}

	private final List<IModPlugin> plugins = new ArrayList<>();
	private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
	private final Map<RecipeType<?>, List<Item>> catalysts = new LinkedHashMap<>();
	private final Map<Item, List<Component>> info = new LinkedHashMap<>();

	/**
	 * Runs only the category, recipe and catalyst registration phases and lets a plug-in's
	 * exception propagate; JEI itself also calls its other registration phases and logs and skips
	 * a failing plug-in.
	 */
	public static StandInJeiRuntime load() {
		StandInJeiRuntime runtime = new StandInJeiRuntime();
		for (Class<?> type : annotatedClasses(JeiPlugin.class)) runtime.plugins.add((IModPlugin) newInstance(type));
		runtime.plugins.forEach(plugin -> plugin.registerCategories(runtime));
		runtime.plugins.forEach(plugin -> plugin.registerRecipes(runtime));
		runtime.plugins.forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
		return runtime;
	}

	/**
	 * Finds plug-ins by searching every class file on the class path for the annotation's
	 * descriptor bytes, loading matches uninitialised and keeping those with the annotation at
	 * runtime; JEI itself takes plug-ins from the mod loader's scan data.
	 */
	public static List<Class<?>> annotatedClasses(Class<? extends Annotation> annotation) {
		byte[] marker = ("L" + annotation.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);
		List<Class<?>> found = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path path = Path.of(entry);
			if (!Files.isDirectory(path) && !entry.endsWith(".jar") || !Files.exists(path)) continue;
			try (FileSystem jar = Files.isDirectory(path) ? null : FileSystems.newFileSystem(path);
				 Stream<Path> files = Files.walk(jar == null ? path : jar.getPath("/"))) {
				Path root = jar == null ? path : jar.getPath("/");
				for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
					if (!contains(Files.readAllBytes(file), marker)) continue;
					String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
					Class<?> type = Class.forName(name.substring(0, name.length() - 6), false,
							Thread.currentThread().getContextClassLoader());
					if (type.isAnnotationPresent(annotation)) found.add(type);
				}
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Cannot scan " + entry + " for @" + annotation.getSimpleName(), e);
			}
		}
		return found;
	}

	private static boolean contains(byte[] bytes, byte[] marker) {
		for (int i = 0; i <= bytes.length - marker.length; i++) {
			if (Arrays.equals(bytes, i, i + marker.length, marker, 0, marker.length)) return true;
		}
		return false;
	}

	public static Object newInstance(Class<?> type) {
		try {
			var constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create plug-in " + type.getName(), e);
		}
	}

	/**
	 * A repeated recipe type silently replaces the earlier category here; JEI refuses a duplicate.
	 */
	@Override
	public void addRecipeCategories(IRecipeCategory<?>... added) {
		for (IRecipeCategory<?> category : added) categories.put(category.getRecipeType(), category);
	}

	@Override public IJeiHelpers getJeiHelpers() { return this; }
	@Override public IGuiHelper getGuiHelper() { return this; }
	@Override public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height, null); }
	@Override public IDrawable createDrawableItemLike(ItemLike item) { return new Drawable(16, 16, new ItemStack(item)); }

	@Override
	public <T> void addRecipes(RecipeType<T> type, List<T> added) {
		recipes.computeIfAbsent(type, key -> new ArrayList<>()).addAll(added);
	}

	@Override
	public void addIngredientInfo(ItemLike item, Component... lines) {
		info.computeIfAbsent(item.m_5456_(), key -> new ArrayList<>()).addAll(List.of(lines));
	}

	@Override
	public void addRecipeCatalyst(ItemLike item, RecipeType<?>... types) {
		for (RecipeType<?> type : types) catalysts.computeIfAbsent(type, key -> new ArrayList<>()).add(item.m_5456_());
	}

	public List<IModPlugin> plugins() { return plugins; }
	public List<Item> catalysts(RecipeType<?> type) { return catalysts.getOrDefault(type, List.of()); }
	public List<Component> info(Item item) { return info.getOrDefault(item, List.of()); }

	@SuppressWarnings("unchecked")
	public <T> List<T> recipes(RecipeType<T> type) {
		return (List<T>) recipes.getOrDefault(type, List.of());
	}

	@SuppressWarnings("unchecked")
	public <T> IRecipeCategory<T> category(RecipeType<T> type) {
		IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
		if (category == null) throw new IllegalArgumentException("No JEI category for " + type.getUid());
		return category;
	}

	public <T> Layout layout(RecipeType<T> type, T recipe) {
		Layout layout = new Layout();
		category(type).setRecipe(layout, recipe, new IFocusGroup() { });
		return layout;
	}

	/**
	 * Draws only each slot's first stack, where JEI cycles through a slot's stacks over time.
	 */
	public <T> Layout draw(RecipeType<T> type, T recipe, GuiGraphics graphics) {
		IRecipeCategory<T> category = category(type);
		Layout layout = layout(type, recipe);
		category.getBackground().draw(graphics, 0, 0);
		for (Slot slot : layout.slots()) {
			if (!slot.stacks().isEmpty()) graphics.m_280203_(slot.stacks().get(0), slot.x(), slot.y());
		}
		category.draw(recipe, layout, graphics, 0, 0);
		return layout;
	}
}
