// Stand-in for Minecraft's LivingEntity: health, effects, attributes, equipment, item use and the damage pipeline.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.living.*;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private boolean dead;
	private boolean fallFlying;
	private ItemStack useItem = ItemStack.f_41583_;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private int ticksUsingItem;
	private float lastHurt;
	public int invulnerableTime;
	@Nullable private LivingEntity lastHurtByMob;
	protected int lastHurtByPlayerTime;
	@Nullable private Collection<ItemEntity> capturedDrops;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		for (Attribute attribute : List.of(Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_,
				Attributes.f_22283_, Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS, Attributes.KNOCKBACK_RESISTANCE)) {
			attributes.put(attribute, new AttributeInstance(attribute));
		}
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			lastEquipment.put(slot, ItemStack.f_41583_);
		}
		this.health = m_21233_();
	}

	@Nullable
	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.get(attribute);
	}

	public double getAttributeValue(Attribute attribute) {
		AttributeInstance instance = m_21051_(attribute);
		return instance == null ? attribute.getDefaultValue() : instance.getValue();
	}

	public int getArmorValue() {
		return (int) Math.floor(getAttributeValue(Attributes.ARMOR));
	}

	public float m_21223_() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, m_21233_()));
	}

	public float m_21233_() {
		return (float) getAttributeValue(Attributes.f_22276_);
	}

	public void m_5634_(float amount) {
		if (health > 0.0F) {
			setHealth(health + amount);
		}
	}

	public boolean isDeadOrDying() {
		return health <= 0.0F;
	}

	@Override
	public boolean m_6084_() {
		return !m_213877_() && health > 0.0F;
	}

	/**
	 * Unlike Minecraft, this adds or upgrades the effect without first checking immunity or
	 * posting a Forge applicable event.
	 */
	public boolean m_7292_(MobEffectInstance instance) {
		MobEffectInstance current = activeEffects.get(instance.getEffect());
		if (current == null) {
			activeEffects.put(instance.getEffect(), instance);
			instance.getEffect().addAttributeModifiers(this, instance.m_19564_());
			return true;
		}
		if (current.update(instance)) {
			current.getEffect().addAttributeModifiers(this, current.m_19564_());
			return true;
		}
		return false;
	}

	@Nullable
	public MobEffectInstance m_21124_(MobEffect effect) {
		return activeEffects.get(effect);
	}

	public boolean hasEffect(MobEffect effect) {
		return activeEffects.containsKey(effect);
	}

	public boolean m_21195_(MobEffect effect) {
		MobEffectInstance removed = activeEffects.remove(effect);
		if (removed != null) {
			effect.removeAttributeModifiers(this);
		}
		return removed != null;
	}

	public abstract ItemStack m_6844_(EquipmentSlot slot);

	public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

	public ItemStack m_21205_() {
		return m_6844_(EquipmentSlot.MAINHAND);
	}

	public ItemStack m_21206_() {
		return m_6844_(EquipmentSlot.OFFHAND);
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return m_6844_(slotOf(hand));
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(slotOf(hand), stack);
	}

	protected static EquipmentSlot slotOf(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	public void detectEquipmentChanges() {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack before = lastEquipment.get(slot);
			ItemStack now = m_6844_(slot);
			if (sameStack(before, now)) {
				continue;
			}
			lastEquipment.put(slot, now.m_41777_());
			MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot));
			if (!before.m_41619_()) {
				before.getAttributeModifiers(slot).forEach((attribute, modifier) -> {
					AttributeInstance instance = m_21051_(attribute);
					if (instance != null) instance.m_22120_(modifier.getId());
				});
			}
			if (!now.m_41619_()) {
				now.getAttributeModifiers(slot).forEach((attribute, modifier) -> {
					AttributeInstance instance = m_21051_(attribute);
					if (instance != null) {
						instance.m_22120_(modifier.getId());
						instance.m_22118_(modifier);
					}
				});
			}
		}
	}

	private static boolean sameStack(ItemStack a, ItemStack b) {
		return a.m_41619_() && b.m_41619_() || a.m_41720_() == b.m_41720_() && a.m_41613_() == b.m_41613_()
				&& Objects.equals(a.m_41783_(), b.m_41783_());
	}

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (!stack.m_41619_() && !m_6117_()) {
			useItem = stack;
			usedHand = hand;
			ticksUsingItem = 0;
		}
	}

	public void stopUsingItem() {
		useItem = ItemStack.f_41583_;
		ticksUsingItem = 0;
	}

	public boolean m_6117_() {
		return !useItem.m_41619_();
	}

	public ItemStack m_21211_() {
		return useItem;
	}

	public int m_21252_() {
		return m_6117_() ? ticksUsingItem : 0;
	}

	public boolean isBlocking() {
		return m_6117_() && useItem.canPerformAction(ToolActions.SHIELD_BLOCK) && ticksUsingItem >= 5;
	}

	public boolean m_21255_() {
		return fallFlying;
	}

	public void setFallFlying(boolean fallFlying) {
		this.fallFlying = fallFlying;
	}

	/**
	 * No Forge knockback event is posted, so listeners cannot change or cancel the push as they
	 * can in Minecraft.
	 */
	public void m_147240_(double strength, double x, double z) {
		strength *= 1.0D - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		if (strength <= 0.0D) {
			return;
		}
		f_19812_ = true;
		Vec3 motion = m_20184_();
		Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
		m_20334_(motion.f_82479_ / 2.0D - push.f_82479_,
				m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_,
				motion.f_82481_ / 2.0D - push.f_82481_);
	}

	@Nullable
	public LivingEntity m_21188_() {
		return lastHurtByMob;
	}

	public void m_21190_(InteractionHand hand) {
	}

	public void broadcastBreakEvent(EquipmentSlot slot) {
	}

	/**
	 * This samples block collision shapes eight times per block along the eye-to-eye line, where
	 * Minecraft uses a ray trace.
	 */
	public boolean m_142582_(Entity other) {
		if (other.m_9236_() != m_9236_()) {
			return false;
		}
		Vec3 from = m_146892_();
		Vec3 to = other.m_146892_();
		double distance = Math.sqrt(from.distanceToSqr(to));
		if (distance > 128.0D) {
			return false;
		}
		int steps = (int) Math.ceil(distance * 8.0D);
		for (int i = 1; i < steps; i++) {
			Vec3 point = from.m_82549_(to.m_82546_(from).m_82490_(i / (double) steps));
			BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
			if (!m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83281_()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
			return;
		}
		super.m_8119_();
		if (m_6117_()) {
			if (m_21120_(usedHand) != useItem) {
				stopUsingItem();
			} else {
				ticksUsingItem++;
			}
		}
		detectEquipmentChanges();
	}

	@Override
	public void baseTick() {
		super.baseTick();
		if (invulnerableTime > 0) invulnerableTime--;
		if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
		if (m_6084_()) {
			tickAir();
			if (isFullyFrozen() && f_19797_ % 40 == 0) {
				m_6469_(m_269291_().freeze(), 1.0F);
			}
			for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
				if (!instance.tick(this) && activeEffects.get(instance.getEffect()) == instance) {
					m_21195_(instance.getEffect());
				}
			}
		}
	}

	private void tickAir() {
		BlockPos eye = BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_());
		boolean underwater = m_9236_().m_6425_(eye).m_205070_(FluidTags.f_13131_);
		if (underwater && !hasEffect(MobEffects.f_19608_)) {
			m_20301_(getAirSupply() - 1);
			if (getAirSupply() <= -20) {
				m_20301_(0);
				m_6469_(m_269291_().drown(), 2.0F);
			}
		} else if (getAirSupply() < m_6062_()) {
			m_20301_(Math.min(getAirSupply() + 4, m_6062_()));
		}
	}

	public boolean causeFallDamage(float distance) {
		LivingFallEvent event = new LivingFallEvent(this, distance, 1.0F);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			return false;
		}
		int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
		fallDistance = 0.0F;
		return damage > 0 && m_6469_(m_269291_().fall(), damage);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_213877_() || dead || health <= 0.0F || m_9236_().f_46443_) {
			return false;
		}
		boolean blocked = false;
		if (amount > 0.0F && isDamageSourceBlocked(source)) {
			ShieldBlockEvent event = new ShieldBlockEvent(this, source, amount);
			if (!MinecraftForge.EVENT_BUS.post(event)) {
				if (event.shieldTakesDamage()) hurtCurrentlyUsedShield(amount);
				amount -= event.getBlockedDamage();
				if (!source.isProjectile() && source.m_7640_() instanceof LivingEntity attacker) {
					attacker.m_147240_(0.5D, m_20185_() - attacker.m_20185_(), m_20189_() - attacker.m_20189_());
				}
				blocked = amount <= 0.0F;
			}
		}
		if (invulnerableTime > 10) {
			if (amount <= lastHurt) {
				return false;
			}
			actuallyHurt(source, amount - lastHurt);
		} else {
			invulnerableTime = 20;
			actuallyHurt(source, amount);
		}
		lastHurt = amount;
		f_19864_ = true;
		if (source.m_7639_() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
			if (attacker instanceof Player) {
				lastHurtByPlayerTime = 100;
			}
			if (!blocked && source.m_7640_() == attacker) {
				m_147240_(0.4D, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
			}
		}
		if (isDeadOrDying()) {
			die(source);
		}
		return !blocked || amount > 0.0F;
	}

	protected boolean isDamageSourceBlocked(DamageSource source) {
		Vec3 from = source.m_7270_();
		if (!isBlocking() || from == null || source.bypassesArmor()) {
			return false;
		}
		Vec3 facing = m_20154_();
		Vec3 toSelf = m_20182_().m_82546_(from);
		toSelf = new Vec3(toSelf.f_82479_, 0.0D, toSelf.f_82481_).m_82541_();
		return toSelf.m_82526_(new Vec3(facing.f_82479_, 0.0D, facing.f_82481_)) < 0.0D;
	}

	protected void hurtCurrentlyUsedShield(float amount) {
		if (amount >= 3.0F && !useItem.m_41619_()) {
			InteractionHand hand = usedHand;
			useItem.m_41622_(1 + (int) Math.floor(amount), this, entity -> entity.m_21190_(hand));
			if (useItem.m_41619_()) {
				setItemInHand(hand, ItemStack.f_41583_);
				stopUsingItem();
			}
		}
	}

	/**
	 * Unlike Minecraft, absorption is not spent here, so all damage left after the events comes
	 * off health.
	 */
	protected float actuallyHurt(DamageSource source, float amount) {
		LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) {
			return 0.0F;
		}
		amount = m_21161_(source, hurt.getAmount());
		amount = getDamageAfterMagicAbsorb(source, amount);
		LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
		if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0.0F) {
			return 0.0F;
		}
		setHealth(health - damage.getAmount());
		return damage.getAmount();
	}

	protected float m_21161_(DamageSource source, float damage) {
		if (!source.bypassesArmor()) {
			hurtArmor(source, damage);
			damage = CombatRules.m_19272_(damage, (float) getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
		}
		return damage;
	}

	protected void hurtArmor(DamageSource source, float damage) {
	}

	/**
	 * Only the resistance effect lowers damage here, while Minecraft also applies protection
	 * enchantments.
	 */
	protected float getDamageAfterMagicAbsorb(DamageSource source, float damage) {
		MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
		if (resistance != null) {
			damage = Math.max(damage * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
		}
		return damage;
	}

	/**
	 * Entities other than players are removed with the killed reason at once, where Minecraft
	 * removes them after a short death animation.
	 */
	public void die(DamageSource source) {
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || m_213877_() || dead) {
			return;
		}
		dead = true;
		if (m_9236_() instanceof ServerLevel) {
			dropAllDeathLoot(source);
		}
		if (!(this instanceof Player)) {
			remove(Entity.RemovalReason.KILLED);
		}
	}

	protected void dropAllDeathLoot(DamageSource source) {
		capturedDrops = new ArrayList<>();
		if (m_9236_().m_46469_().m_46207_(GameRules.RULE_DOMOBLOOT)) {
			dropCustomDeathLoot(source);
		}
		dropEquipment();
		dropExperience();
		Collection<ItemEntity> drops = capturedDrops;
		capturedDrops = null;
		if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
			drops.forEach(m_9236_()::m_7967_);
		}
	}

	protected void dropCustomDeathLoot(DamageSource source) {
	}

	protected void dropEquipment() {
	}

	protected void dropExperience() {
		if (m_9236_() instanceof ServerLevel level && (isAlwaysExperienceDropper() || lastHurtByPlayerTime > 0)
				&& level.m_46469_().m_46207_(GameRules.RULE_DOMOBLOOT)) {
			LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, getExperienceReward());
			if (!MinecraftForge.EVENT_BUS.post(event)) {
				ExperienceOrb.m_147082_(level, m_20182_(), event.getDroppedExperience());
			}
		}
	}

	public int getExperienceReward() {
		return 0;
	}

	protected boolean isAlwaysExperienceDropper() {
		return false;
	}

	@Nullable
	public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
		if (stack.m_41619_()) {
			return null;
		}
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
		item.setPickUpDelay(10);
		addDrop(item);
		return item;
	}

	protected void addDrop(ItemEntity item) {
		if (capturedDrops != null) {
			capturedDrops.add(item);
		} else {
			m_9236_().m_7967_(item);
		}
	}
}
