// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import org.jetbrains.annotations.Nullable;

public final class ItemStack implements IForgeItemStack {
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
	@Nullable
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	public static ItemStack m_41712_(CompoundTag saved) {
		Item item = BuiltInRegistries.ITEM.get(ResourceLocation.m_135820_(saved.getString("id")));
		if (item == null) return f_41583_;
		ItemStack stack = new ItemStack(item, saved.getByte("Count"));
		if (saved.m_128425_("tag", 10)) stack.tag = saved.m_128469_("tag").m_6426_();
		return stack;
	}

	public CompoundTag m_41739_(CompoundTag out) {
		ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(m_41720_());
		out.putString("id", id == null ? "minecraft:air" : id.toString());
		out.putByte("Count", (byte) count);
		if (tag != null) out.m_128365_("tag", tag.m_6426_());
		return out;
	}

	public boolean m_41619_() {
		return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
	}

	public Item m_41720_() {
		return m_41619_() ? Items.AIR : item;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public void m_41769_(int amount) {
		m_41764_(count + amount);
	}

	public void m_41774_(int amount) {
		m_41769_(-amount);
	}

	public int m_41741_() {
		return m_41720_().getMaxStackSize();
	}

	public ItemStack m_41777_() {
		if (m_41619_()) return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		copy.tag = tag == null ? null : tag.m_6426_();
		return copy;
	}

	public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
		return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
	}

	@Nullable
	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null) tag = new CompoundTag();
		return tag;
	}

	public void m_41751_(@Nullable CompoundTag tag) {
		this.tag = tag;
	}

	public boolean m_41782_() {
		return !m_41619_() && tag != null && !tag.m_128456_();
	}

	public boolean m_41763_() {
		return !m_41619_() && m_41720_().m_41465_() && (tag == null || !tag.m_128471_("Unbreakable"));
	}

	public int m_41773_() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	public void m_41721_(int damage) {
		m_41784_().m_128405_("Damage", Math.max(0, damage));
	}

	public int m_41776_() {
		return m_41720_().getMaxDamage();
	}

	/**
	 * Unlike Minecraft, the Unbreaking rolls use the level's random instead of the entity's and
	 * draw nothing at level 0, and Forge's damageItem hook, the durability trigger and the
	 * item-broken stat are skipped.
	 */
	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
		if (entity.m_9236_().f_46443_ || entity instanceof Player player && player.m_150110_().f_35937_ || !m_41763_()) {
			return;
		}
		int unbreaking = EnchantmentHelper.m_44843_(Enchantments.f_44986_, this);
		RandomSource random = entity.m_9236_().f_46441_;
		int taken = 0;
		for (int i = 0; i < amount; i++) {
			boolean ignored = unbreaking > 0 && !(m_41720_() instanceof ArmorItem && random.m_188501_() < 0.6F)
					&& random.m_188503_(unbreaking + 1) > 0;
			if (!ignored) taken++;
		}
		if (taken <= 0) return;
		m_41721_(m_41773_() + taken);
		if (m_41773_() >= m_41776_()) {
			onBroken.accept(entity);
			m_41774_(1);
			m_41721_(0);
		}
	}

	public float m_41691_(BlockState state) {
		return m_41720_().getDestroySpeed(this, state);
	}

	/**
	 * Modifiers stored under AttributeModifiers in the tag are ignored; Minecraft uses them in
	 * place of the item's defaults before the Forge event.
	 */
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
		ItemAttributeModifierEvent event =
				new ItemAttributeModifierEvent(this, slot, m_41720_().getDefaultAttributeModifiers(slot));
		MinecraftForge.EVENT_BUS.post(event);
		return event.getModifiers();
	}

	/**
	 * This and m_41714_ keep display.Name as plain text, where Minecraft writes it as JSON text
	 * and parses it back, dropping a name that fails to parse.
	 */
	public Component m_41786_() {
		if (m_41788_()) return Component.m_237113_(tag.m_128469_("display").getString("Name"));
		return m_41720_().getName(this);
	}

	/**
	 * Only the name line is built before the Forge event, unlike Minecraft's tooltip, which adds
	 * enchantments, lore and other lines.
	 */
	public List<Component> getTooltipLines(@Nullable Player player) {
		List<Component> lines = new ArrayList<>(List.of(m_41786_()));
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
		return lines;
	}

	public boolean m_41788_() {
		return tag != null && tag.m_128469_("display").m_128425_("Name", 8);
	}

	public ItemStack m_41714_(@Nullable Component name) {
		CompoundTag display = m_41784_().m_128469_("display");
		if (name == null) {
			display.m_128473_("Name");
		} else {
			display.putString("Name", name.getString());
		}
		if (display.m_128456_()) tag.m_128473_("display");
		else tag.m_128365_("display", display);
		return this;
	}

	public int m_41610_() {
		return tag != null && tag.m_128425_("RepairCost", 3) ? tag.m_128451_("RepairCost") : 0;
	}

	public void setRepairCost(int cost) {
		m_41784_().m_128405_("RepairCost", cost);
	}

	public ListTag getEnchantmentTags() {
		return tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10);
	}

	public void enchant(Enchantment enchantment, int level) {
		ListTag list = getEnchantmentTags();
		list.add(EnchantmentHelper.storeEnchantment(BuiltInRegistries.f_256876_.m_7981_(enchantment), level));
		m_41784_().m_128365_("Enchantments", list);
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
