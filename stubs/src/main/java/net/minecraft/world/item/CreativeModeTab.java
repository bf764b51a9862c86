// Stand-in for Minecraft's CreativeModeTab: a titled, iconed tab whose generator lists the items it shows.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component title;
	private final CreativeModeTab.DisplayItemsGenerator generator;

	/**
	 * The builder's icon is dropped here, so this tab has no icon, unlike Minecraft's, whose
	 * getIconItem returns it.
	 */
	private CreativeModeTab(CreativeModeTab.Builder builder) {
		this.title = builder.title;
		this.generator = builder.generator;
	}

	public static CreativeModeTab.Builder builder() {
		return new CreativeModeTab.Builder();
	}

	public Component getDisplayName() {
		return title;
	}

	public List<ItemStack> displayItems() {
		List<ItemStack> items = new ArrayList<>();
		// This stub always grants permissions and keeps duplicate stacks, where Minecraft throws
		// if a generator adds the same stack twice.
		generator.accept(new CreativeModeTab.ItemDisplayParameters(true), items::add);
		return items;
	}

	public record ItemDisplayParameters(boolean hasPermissions) {
	}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		void accept(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output);
	}

	@FunctionalInterface
	public interface Output {
		void m_246342_(ItemStack stack);

		default void m_246326_(ItemLike item) {
			m_246342_(new ItemStack(item));
		}
	}

	public static class Builder {
		private Component title = Component.m_237113_("");
		private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
		private CreativeModeTab.DisplayItemsGenerator generator = (parameters, output) -> { };

		public CreativeModeTab.Builder m_257941_(Component title) {
			this.title = title;
			return this;
		}

		public CreativeModeTab.Builder m_257737_(Supplier<ItemStack> icon) {
			this.icon = icon;
			return this;
		}

		public CreativeModeTab.Builder m_257501_(CreativeModeTab.DisplayItemsGenerator generator) {
			this.generator = generator;
			return this;
		}

		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(this);
		}
	}
}
