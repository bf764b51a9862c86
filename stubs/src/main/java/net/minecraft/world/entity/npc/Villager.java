// Stand-in for Minecraft's Villager: a mob with trade offers whose uses a restock resets.
package net.minecraft.world.entity.npc;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
	private final List<Villager.Offer> offers = new ArrayList<>();
	private int restocks;

	public Villager(EntityType<? extends Villager> type, Level level) {
		super(type, level);
	}

	public List<Villager.Offer> offers() {
		return offers;
	}

	/**
	 * Unlike Minecraft's restock, this leaves demand and the restock time unchanged and only
	 * resets uses.
	 */
	public void m_35510_() {
		offers.forEach(offer -> offer.uses = 0);
		restocks++;
	}

	public int restocks() {
		return restocks;
	}

	public static final class Offer {
		private final int maxUses;
		private int uses;

		public Offer(int maxUses) {
			this.maxUses = maxUses;
		}

		public boolean use() {
			if (uses >= maxUses) {
				return false;
			}
			uses++;
			return true;
		}

		public boolean isOutOfStock() {
			return uses >= maxUses;
		}
	}
}
