// Stand-in for Minecraft's Player: inventory, abilities, food, experience, open menu and messages shown to it.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.*;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.*;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final FoodData foodData = new FoodData();
	private final String name;
	private final List<Player.ShownMessage> clientMessages = new ArrayList<>();
	private final List<Component> systemMessages = new ArrayList<>();
	@Nullable public AbstractContainerMenu f_36096_;
	public int f_36101_;
	public int f_36078_;
	public int f_36079_;
	public float f_36080_;

	protected Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		m_21051_(Attributes.f_22281_).setBaseValue(1.0D);
		m_21051_(Attributes.f_22279_).setBaseValue(0.1D);
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_(name);
	}

	@Override
	public float getEyeHeight() {
		return m_6144_() ? 1.27F : 1.62F;
	}

	@Override
	public abstract boolean m_5833_();

	@Override
	public void m_8119_() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		if (f_36101_ > 0) {
			f_36101_--;
		}
		super.m_8119_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	public FoodData getFoodData() {
		return foodData;
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return inventory.m_8020_(inventorySlot(slot));
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		inventory.m_6836_(inventorySlot(slot), stack);
		detectEquipmentChanges();
	}

	private int inventorySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.selected;
			case OFFHAND -> Inventory.OFFHAND_SLOT;
			default -> Inventory.ARMOR_START + slot.getIndex();
		};
	}

	public void m_36399_(float exhaustion) {
		if (!abilities.invulnerable && !m_9236_().f_46443_) {
			foodData.addExhaustion(exhaustion);
		}
	}

	/**
	 * Invulnerability here blocks all damage, while Minecraft lets damage that bypasses
	 * invulnerability through and scales mob damage by difficulty.
	 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return !abilities.invulnerable && super.m_6469_(source, amount);
	}

	@Override
	protected float actuallyHurt(DamageSource source, float amount) {
		float dealt = super.actuallyHurt(source, amount);
		if (dealt != 0.0F) {
			m_36399_(source.getFoodExhaustion());
		}
		return dealt;
	}

	@Override
	protected void hurtArmor(DamageSource source, float damage) {
		if (damage <= 0.0F) {
			return;
		}
		int wear = Math.max(1, (int) (damage / 4.0F));
		for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
			ItemStack stack = m_6844_(slot);
			if (stack.m_41720_() instanceof ArmorItem) {
				stack.m_41622_(wear, this, player -> player.broadcastBreakEvent(slot));
			}
		}
	}

	private boolean keepInventory() {
		return m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
	}

	@Override
	protected void dropEquipment() {
		if (!keepInventory()) {
			inventory.dropAll();
		}
	}

	@Override
	public int getExperienceReward() {
		return keepInventory() || m_5833_() ? 0 : Math.min(f_36078_ * 7, 100);
	}

	@Override
	protected boolean isAlwaysExperienceDropper() {
		return true;
	}

	@Nullable
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
		return drop(stack, false, includeThrowerName);
	}

	@Nullable
	public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
		if (stack.m_41619_()) {
			return null;
		}
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
		item.setPickUpDelay(40);
		if (includeThrowerName) {
			item.setThrower(this);
		}
		if (dropAround) {
			float angle = m_9236_().f_46441_.m_188501_() * (float) (Math.PI * 2.0D);
			float speed = m_9236_().f_46441_.m_188501_() * 0.5F;
			item.m_20334_(-Math.sin(angle) * speed, 0.2D, Math.cos(angle) * speed);
		} else {
			Vec3 look = m_20154_();
			item.m_20334_(look.f_82479_ * 0.3D, look.f_82480_ * 0.3D + 0.1D, look.f_82481_ * 0.3D);
		}
		addDrop(item);
		return item;
	}

	/**
	 * Unlike Forge's version, this stub applies only Efficiency, with no haste, mining fatigue,
	 * underwater or airborne slowdown.
	 */
	public float getDigSpeed(BlockState state, @Nullable BlockPos pos) {
		ItemStack tool = inventory.getSelected();
		float speed = tool.m_41691_(state);
		int efficiency = EnchantmentHelper.m_44843_(Enchantments.f_44984_, tool);
		if (speed > 1.0F && efficiency > 0) {
			speed += efficiency * efficiency + 1;
		}
		PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, speed, pos);
		return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
	}

	public boolean m_36298_(BlockState state) {
		ItemStack tool = inventory.getSelected();
		boolean correct = !state.requiresCorrectToolForDrops() || tool.m_41720_() instanceof DiggerItem digger
				&& tool.m_41691_(state) > 1.0F && TierSortingRegistry.isCorrectTierForDrops(digger.m_43314_(), state);
		PlayerEvent.HarvestCheck event = new PlayerEvent.HarvestCheck(this, state, correct);
		MinecraftForge.EVENT_BUS.post(event);
		return event.canHarvest();
	}

	/**
	 * Allies are never harmed here, while Minecraft still allows it when their team permits
	 * friendly fire.
	 */
	public boolean m_7099_(Player other) {
		return !m_7307_(other);
	}

	/**
	 * Minecraft with Forge goes on to the entity's and held item's own interaction when the event
	 * is not cancelled; this stub returns PASS.
	 */
	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
		return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
	}

	public OptionalInt m_5893_(@Nullable MenuProvider provider) {
		return OptionalInt.empty();
	}

	/**
	 * Minecraft switches back to the player's inventory menu here rather than leaving the open
	 * menu null.
	 */
	public void closeContainer() {
		if (f_36096_ != null) {
			f_36096_.m_6877_(this);
			f_36096_ = null;
		}
	}

	/**
	 * Minecraft's base Player ignores this and the server player sends it on; here it is recorded
	 * in a list.
	 */
	public void m_5661_(Component message, boolean actionBar) {
		clientMessages.add(new Player.ShownMessage(message, actionBar));
	}

	public List<Player.ShownMessage> clientMessages() {
		return clientMessages;
	}

	@Override
	public void m_213846_(Component message) {
		systemMessages.add(message);
	}

	public List<Component> systemMessages() {
		return systemMessages;
	}

	public int getXpNeededForNextLevel() {
		return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
	}

	/**
	 * Unlike Minecraft, this skips Forge's experience-change event and the score increase.
	 */
	public void giveExperiencePoints(int points) {
		f_36080_ += (float) points / getXpNeededForNextLevel();
		f_36079_ = Math.max(0, f_36079_ + points);
		while (f_36080_ < 0.0F) {
			float missing = f_36080_ * getXpNeededForNextLevel();
			boolean hadLevel = f_36078_ > 0;
			m_6749_(-1);
			f_36080_ = hadLevel ? 1.0F + missing / getXpNeededForNextLevel() : 0.0F;
		}
		while (f_36080_ >= 1.0F) {
			f_36080_ = (f_36080_ - 1.0F) * getXpNeededForNextLevel();
			m_6749_(1);
			f_36080_ /= getXpNeededForNextLevel();
		}
	}

	public void m_6749_(int levels) {
		f_36078_ += levels;
		if (f_36078_ < 0) {
			f_36078_ = 0;
			f_36080_ = 0.0F;
			f_36079_ = 0;
		}
	}

	public int totalExperience() {
		return f_36079_;
	}

	public record ShownMessage(Component text, boolean actionBar) {
	}
}
