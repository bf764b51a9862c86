// Stand-in for Minecraft's AnvilMenu: repairs with the same item and merges enchantments, at a level cost.
package net.minecraft.world.inventory;

import java.util.Map;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockState;

public class AnvilMenu extends ItemCombinerMenu {
	private final DataSlot cost = DataSlot.m_39401_();

	public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
		super(null, containerId, inventory, access);
		m_38895_(cost);
	}

	@Override
	protected boolean m_8039_(BlockState state) {
		return state.m_60734_() instanceof AnvilBlock;
	}

	@Override
	protected boolean mayPickup(Player player, boolean hasStack) {
		return (player.m_150110_().f_35937_ || player.f_36078_ >= cost.m_6501_()) && cost.m_6501_() > 0;
	}

	/**
	 * This stub always plays event 1030 and never damages the anvil, and posts no Forge
	 * AnvilRepairEvent, unlike Minecraft with Forge.
	 */
	@Override
	protected void m_142365_(Player player, ItemStack stack) {
		if (!player.m_150110_().f_35937_) player.m_6749_(-cost.m_6501_());
		f_39769_.m_6836_(0, ItemStack.f_41583_);
		f_39769_.m_6836_(1, ItemStack.f_41583_);
		cost.m_6422_(0);
		f_39770_.m_39292_((level, pos) -> level.m_46796_(1030, pos, 0));
	}

	/**
	 * This stub handles only same-item repair and enchantment merging and never posts Forge's
	 * AnvilUpdateEvent; Minecraft also repairs with material items and renames.
	 */
	@Override
	public void m_6640_() {
		ItemStack left = f_39769_.m_8020_(0);
		ItemStack right = f_39769_.m_8020_(1);
		cost.m_6422_(left.m_41619_() ? 0 : 1);
		if (left.m_41619_()) {
			f_39768_.m_6836_(0, ItemStack.f_41583_);
			return;
		}
		ItemStack result = left.m_41777_();
		Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(result);
		int baseCost = left.m_41610_() + (right.m_41619_() ? 0 : right.m_41610_());
		int extra = 0;
		boolean book = right.m_41720_() == Items.f_42690_ && !EnchantedBookItem.getEnchantments(right).isEmpty();
		if (!right.m_41619_()) {
			if (!book && (!result.m_150930_(right.m_41720_()) || !result.m_41763_())) {
				clearResult();
				return;
			}
			if (result.m_41763_() && !book) {
				int kept = left.m_41776_() - left.m_41773_();
				int added = right.m_41776_() - right.m_41773_() + result.m_41776_() * 12 / 100;
				int damage = Math.max(0, result.m_41776_() - (kept + added));
				if (damage < result.m_41773_()) {
					result.m_41721_(damage);
					extra += 2;
				}
			}
			boolean applied = false;
			boolean refused = false;
			for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(right).entrySet()) {
				Enchantment added = entry.getKey();
				int current = enchantments.getOrDefault(added, 0);
				int level = current == entry.getValue() ? current + 1 : Math.max(current, entry.getValue());
				boolean fits = added.m_6081_(left) || f_39771_.m_150110_().f_35937_ || left.m_150930_(Items.f_42690_);
				for (Enchantment present : enchantments.keySet()) {
					if (present != added && !added.m_44695_(present)) {
						fits = false;
						extra++;
					}
				}
				if (!fits) {
					refused = true;
					continue;
				}
				applied = true;
				enchantments.put(added, Math.min(level, added.m_6586_()));
				int weight = switch (added.m_44699_()) {
					case COMMON -> 1;
					case UNCOMMON -> 2;
					case RARE -> 4;
					case VERY_RARE -> 8;
				};
				extra += (book ? Math.max(1, weight / 2) : weight) * Math.min(level, added.m_6586_());
				if (left.m_41613_() > 1) extra = 40;
			}
			if (refused && !applied) {
				clearResult();
				return;
			}
		}
		cost.m_6422_(baseCost + extra);
		if (extra <= 0 || cost.m_6501_() >= 40 && !f_39771_.m_150110_().f_35937_) {
			result = ItemStack.f_41583_;
		}
		if (!result.m_41619_()) {
			result.setRepairCost(Math.max(left.m_41610_(), right.m_41619_() ? 0 : right.m_41610_()) * 2 + 1);
			EnchantmentHelper.m_44865_(enchantments, result);
		}
		f_39768_.m_6836_(0, result);
		m_38946_();
	}

	private void clearResult() {
		f_39768_.m_6836_(0, ItemStack.f_41583_);
		cost.m_6422_(0);
	}

	public void setMaximumCost(int value) {
		cost.m_6422_(value);
	}

	public int m_39028_() {
		return cost.m_6501_();
	}
}
