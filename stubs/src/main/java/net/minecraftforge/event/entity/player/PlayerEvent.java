// Stand-in for Forge's PlayerEvent: events about a player (login, respawn, clone, crafting, mining).
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
	private final Player player;

	public PlayerEvent(Player player) {
		super(player);
		this.player = player;
	}

	@Override
	public Player getEntity() {
		return player;
	}

	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent(Player player) {
			super(player);
		}
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(Player player) {
			super(player);
		}
	}

	public static class PlayerRespawnEvent extends PlayerEvent {
		public PlayerRespawnEvent(Player player) {
			super(player);
		}
	}

	public static class Clone extends PlayerEvent {
		private final Player original;
		private final boolean wasDeath;

		public Clone(Player newPlayer, Player original, boolean wasDeath) {
			super(newPlayer);
			this.original = original;
			this.wasDeath = wasDeath;
		}

		public Player getOriginal() {
			return original;
		}

		public boolean isWasDeath() {
			return wasDeath;
		}
	}

	public static class ItemCraftedEvent extends PlayerEvent {
		private final ItemStack crafting;

		public ItemCraftedEvent(Player player, ItemStack crafting) {
			super(player);
			this.crafting = crafting;
		}

		public ItemStack getCrafting() {
			return crafting;
		}
	}

	public static class ItemSmeltedEvent extends PlayerEvent {
		private final ItemStack smelting;

		public ItemSmeltedEvent(Player player, ItemStack crafting) {
			super(player);
			this.smelting = crafting;
		}

		public ItemStack getSmelting() {
			return smelting;
		}
	}

	public static class BreakSpeed extends PlayerEvent {
		private final BlockState state;
		private final float originalSpeed;
		private float newSpeed;

		/**
		 * The position argument is dropped; Forge's BreakSpeed keeps it and gives it back from
		 * getPosition.
		 */
		public BreakSpeed(Player player, BlockState state, float original, BlockPos pos) {
			super(player);
			this.state = state;
			this.originalSpeed = original;
			this.newSpeed = original;
		}

		@Override
		public boolean isCancelable() {
			return true;
		}

		public BlockState getState() {
			return state;
		}

		public float getOriginalSpeed() {
			return originalSpeed;
		}

		public float getNewSpeed() {
			return newSpeed;
		}

		public void setNewSpeed(float newSpeed) {
			this.newSpeed = newSpeed;
		}
	}

	public static class HarvestCheck extends PlayerEvent {
		private final BlockState state;
		private boolean success;

		public HarvestCheck(Player player, BlockState state, boolean success) {
			super(player);
			this.state = state;
			this.success = success;
		}

		public BlockState getTargetBlock() {
			return state;
		}

		public boolean canHarvest() {
			return success;
		}

		public void setCanHarvest(boolean success) {
			this.success = success;
		}
	}
}
