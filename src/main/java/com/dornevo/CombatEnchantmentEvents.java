/*
 * Applies custom weapon enchantments in combat through Forge event listeners. When a projectile
 * with a living owner joins the level, enchantment levels from any launcher held in either hand
 * are stored as integer tags on the projectile. Later hurt, damage and death listeners resolve
 * levels either from the attacker's main-hand item (direct hits) or from those tags and a
 * trident's own item (indirect hits), then change damage, heal the attacker, apply effects, stack
 * Momentum attack speed or call a visual lightning bolt. Momentum state lives in the player's
 * persistent data until tickMomentum clears it. A thread-local flag lets
 * runWithoutWeaponEnchantments run an action with every listener here switched off.
 */
package com.dornevo;

import com.dornevo.mixin.ThrownTridentAccessor;

import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CombatEnchantmentEvents {
    /**
     * Flat bonus added to the hit when Lightning Charge procs; it is added after Executioner's
     * multiplier, so it is never scaled by it.
     */
    private static final float LIGHTNING_DAMAGE = 5.0F;
    /**
     * Keys of the integer tags that onProjectileCreated writes to a projectile's persistent data
     * and combatLevels reads back.
     */
    public static final String PROJECTILE_CRUNCH = "EnchantmentGadgetsCrunch";
    public static final String PROJECTILE_VAMPIRIC = "EnchantmentGadgetsVampiric";
    public static final String PROJECTILE_POISON = "EnchantmentGadgetsPoison";
    public static final String PROJECTILE_DECAY = "EnchantmentGadgetsDecay";
    public static final String PROJECTILE_FROST = "EnchantmentGadgetsFrost";
    public static final String PROJECTILE_EXECUTIONER = "EnchantmentGadgetsExecutioner";
    /**
     * Effect duration in ticks, 100 ticks being five seconds at the usual twenty ticks per second.
     */
    private static final int WEAPON_EFFECT_DURATION = 100;
    /**
     * Player persistent data keys: the current stack count (capped at 5) and the game time at
     * which the stacks lapse.
     */
    private static final String MOMENTUM_STACKS = "EnchantmentGadgetsMomentumStacks";
    private static final String MOMENTUM_EXPIRES = "EnchantmentGadgetsMomentumExpires";
    /**
     * A fixed UUID lets applyMomentum replace, and tickMomentum find and remove, the same single
     * modifier.
     */
    private static final UUID MOMENTUM_MODIFIER_ID = UUID.fromString("b6a5ef2e-c0f7-43e7-b59c-ec88de29c7e4");
    /**
     * Holds TRUE only while runWithoutWeaponEnchantments runs an action on this thread; absent
     * otherwise.
     */
    private static final ThreadLocal<Boolean> SUPPRESS_WEAPON_ENCHANTMENTS = new ThreadLocal<>();

    private CombatEnchantmentEvents() {
    }

    @SubscribeEvent
    public static void onProjectileCreated(EntityJoinLevelEvent event) {
        // Only server-side projectiles whose owner is a LivingEntity are tagged.
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof Projectile projectile) || !(projectile.m_19749_() instanceof LivingEntity owner)) {
            return;
        }

        // Copy the highest enchantment levels of the held launchers onto the projectile
        int crunchLevel = 0;
        int vampiricLevel = 0;
        int magneticLevel = 0;
        int poisonLevel = 0;
        int decayLevel = 0;
        int frostLevel = 0;
        int executionerLevel = 0;
        // Both hands are checked, and for each enchantment the higher of the two launchers' levels
        // wins; items that are not ProjectileWeaponItem are ignored.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = owner.m_21120_(hand);
            if (!(stack.m_41720_() instanceof ProjectileWeaponItem)) {
                continue;
            }
            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
            crunchLevel = Math.max(crunchLevel, enchantments.getOrDefault(DorneVoMod.CRUNCH.get(), 0));
            vampiricLevel = Math.max(vampiricLevel, enchantments.getOrDefault(DorneVoMod.VAMPIRIC.get(), 0));
            magneticLevel = Math.max(magneticLevel, enchantments.getOrDefault(DorneVoMod.MAGNETIC.get(), 0));
            poisonLevel = Math.max(poisonLevel, enchantments.getOrDefault(DorneVoMod.POISON.get(), 0));
            decayLevel = Math.max(decayLevel, enchantments.getOrDefault(DorneVoMod.DECAY.get(), 0));
            frostLevel = Math.max(frostLevel, enchantments.getOrDefault(DorneVoMod.FROST.get(), 0));
            executionerLevel = Math.max(executionerLevel, enchantments.getOrDefault(DorneVoMod.EXECUTIONER.get(), 0));
        }
        // Tags are written only for positive levels, so an unenchanted launcher leaves the
        // projectile without these keys, and later integer reads of a missing key give 0.
        if (crunchLevel > 0) {
            projectile.getPersistentData().m_128405_(PROJECTILE_CRUNCH, crunchLevel);
        }
        if (vampiricLevel > 0) {
            projectile.getPersistentData().m_128405_(PROJECTILE_VAMPIRIC, vampiricLevel);
        }
        if (magneticLevel > 0) {
            projectile.getPersistentData().m_128405_(MagneticEvents.PROJECTILE_MAGNETIC, magneticLevel);
        }
        if (poisonLevel > 0) {
            projectile.getPersistentData().m_128405_(PROJECTILE_POISON, poisonLevel);
        }
        if (decayLevel > 0) {
            projectile.getPersistentData().m_128405_(PROJECTILE_DECAY, decayLevel);
        }
        if (frostLevel > 0) {
            projectile.getPersistentData().m_128405_(PROJECTILE_FROST, frostLevel);
        }
        if (executionerLevel > 0) {
            projectile.getPersistentData().m_128405_(PROJECTILE_EXECUTIONER, executionerLevel);
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        if (weaponEnchantmentsSuppressed()) {
            return;
        }
        // Level is resolved by WeaponEnchantments.attackLevel from the damage source and the
        // projectile tag key.
        int vampiricLevel = WeaponEnchantments.attackLevel(event.getSource(), DorneVoMod.VAMPIRIC.get(), PROJECTILE_VAMPIRIC);
        // Levels below 4 heal nothing per hit; level 4 heals 10% of the damage and any higher
        // level 20%.
        if (vampiricLevel < 4 || event.getEntity().m_9236_().f_46443_) {
            return;
        }
        // The cast requires that the causing entity be a LivingEntity whenever a positive level
        // was found.
        LivingEntity shooter = (LivingEntity) event.getSource().m_7639_();
        // Healing is based on damage the target can actually lose: 8 damage against 3 remaining
        // health counts as 3, so level 5 heals 0.6.
        float actualDamage = Math.min(event.getAmount(), event.getEntity().m_21223_());
        float heal = vampiricLevel == 4 ? actualDamage * 0.10f : actualDamage * 0.20f;
        shooter.m_5634_(heal);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (weaponEnchantmentsSuppressed()) {
            return;
        }
        int vampiricLevel = WeaponEnchantments.attackLevel(event.getSource(), DorneVoMod.VAMPIRIC.get(), PROJECTILE_VAMPIRIC);
        if (vampiricLevel <= 0 || event.getEntity().m_9236_().f_46443_) {
            return;
        }
        LivingEntity shooter = (LivingEntity) event.getSource().m_7639_();
        // Every kill heals 2 health per level, for example 6 at level 3, independent of the
        // per-hit heal above.
        shooter.m_5634_(vampiricLevel * 2f);
    }

    /**
     * LOW priority runs this after normal-priority hurt listeners, so the multiplier and flat
     * bonus apply to their adjusted amount.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onHurt(LivingHurtEvent event) {
        if (weaponEnchantmentsSuppressed()) {
            return;
        }
        CombatLevels levels = combatLevels(event.getSource());
        // Order matters: Executioner multiplies first and Lightning adds afterwards. For example
        // 10 damage with Executioner 2 becomes 13.5, then a lightning proc makes it 18.5.
        if (!event.getEntity().m_9236_().f_46443_) {
            applyExecutioner(event, levels.executioner());
            applyMomentum(event, levels.momentum());
            applyWeaponEffect(event, levels.poison(), MobEffects.f_19614_);
            applyWeaponEffect(event, levels.decay(), MobEffects.f_19615_);
            applyWeaponEffect(event, levels.frost(), MobEffects.f_19597_);
        }

        int level = levels.lightning();
        if (level <= 0 || !(event.getEntity().m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Chance per hit: 15% at level 1, 25% at level 2, and 35% for every higher level.
        float chance = switch (level) {
            case 1 -> 0.15f;
            case 2 -> 0.25f;
            default -> 0.35f;
        };
        // The roll must land below the chance to strike; otherwise the hit is left as it is.
        if (serverLevel.f_46441_.m_188501_() >= chance) {
            return;
        }

        // The bolt is visual only; the extra damage is added to the hit directly
        LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
        if (bolt != null) {
            bolt.m_20219_(event.getEntity().m_20182_());
            bolt.m_20874_(true);
            // A player attacker is set as the bolt's cause.
            if (event.getSource().m_7639_() instanceof ServerPlayer player) {
                bolt.m_20879_(player);
            }
            serverLevel.m_7967_(bolt);
        }
        // The bonus is applied even if the bolt entity could not be created.
        event.setAmount(event.getAmount() + LIGHTNING_DAMAGE);
    }

    /**
     * Clears Momentum once its expiry game time has passed or the main-hand item no longer has
     * Momentum. Players without a stack count return at once; otherwise both keys and the attack
     * speed modifier are removed together.
     */
    static void tickMomentum(ServerPlayer player) {
        if (!player.getPersistentData().m_128441_(MOMENTUM_STACKS)) {
            return;
        }

        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        long expires = player.getPersistentData().m_128454_(MOMENTUM_EXPIRES);
        boolean expired = player.m_9236_().m_46467_() >= expires;
        boolean unequipped = EnchantmentHelper.m_44843_(DorneVoMod.MOMENTUM.get(), player.m_21205_()) <= 0;
        if (!expired && !unequipped) {
            return;
        }

        if (attackSpeed != null && attackSpeed.m_22111_(MOMENTUM_MODIFIER_ID) != null) {
            attackSpeed.m_22120_(MOMENTUM_MODIFIER_ID);
        }
        player.getPersistentData().m_128473_(MOMENTUM_STACKS);
        player.getPersistentData().m_128473_(MOMENTUM_EXPIRES);
    }

    /**
     * Runs the action with all listeners here returning early. Nested calls are allowed: only the
     * outermost call sets and later removes the flag, so an inner call cannot re-enable the
     * listeners before the outer action ends; the finally block clears the flag even if the action
     * throws.
     */
    static void runWithoutWeaponEnchantments(Runnable action) {
        boolean alreadySuppressed = weaponEnchantmentsSuppressed();
        if (!alreadySuppressed) {
            SUPPRESS_WEAPON_ENCHANTMENTS.set(Boolean.TRUE);
        }
        try {
            action.run();
        } finally {
            if (!alreadySuppressed) {
                SUPPRESS_WEAPON_ENCHANTMENTS.remove();
            }
        }
    }

    private static boolean weaponEnchantmentsSuppressed() {
        return Boolean.TRUE.equals(SUPPRESS_WEAPON_ENCHANTMENTS.get());
    }

    /**
     * Applies only when the target is at or below 30% of its maximum health: 6 of 20 qualifies.
     * Levels above 3 count as 3, so the bonus is 20%, 35% or 50%, and 10 damage at level 1 becomes
     * 12.
     */
    private static void applyExecutioner(LivingHurtEvent event, int level) {
        LivingEntity target = event.getEntity();
        if (level <= 0 || target.m_21223_() > target.m_21233_() * 0.30f) {
            return;
        }

        float bonus = switch (Math.min(level, 3)) {
            case 1 -> 0.20f;
            case 2 -> 0.35f;
            default -> 0.50f;
        };
        event.setAmount(event.getAmount() * (1.0f + bonus));
    }

    /**
     * Each hit by a ServerPlayer adds one stack, up to 5, and pushes expiry to 60 ticks after the
     * current game time. Bonus attack speed is 0.10 per stack per level, with level capped at 3;
     * level 2 with five stacks gives +1.0.
     */
    private static void applyMomentum(LivingHurtEvent event, int level) {
        if (level <= 0 || !(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }

        int stacks = Math.min(5, player.getPersistentData().m_128451_(MOMENTUM_STACKS) + 1);
        player.getPersistentData().m_128405_(MOMENTUM_STACKS, stacks);
        player.getPersistentData().m_128356_(MOMENTUM_EXPIRES, player.m_9236_().m_46467_() + 60L);

        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        if (attackSpeed == null) {
            return;
        }
        // The old modifier is removed first because adding one whose UUID is already present is
        // rejected.
        attackSpeed.m_22120_(MOMENTUM_MODIFIER_ID);
        attackSpeed.m_22118_(new AttributeModifier(
                MOMENTUM_MODIFIER_ID,
                "Momentum attack speed",
                0.10D * Math.min(level, 3) * stacks,
                AttributeModifier.Operation.ADDITION));
    }

    private static void applyWeaponEffect(LivingHurtEvent event, int level, MobEffect effect) {
        if (level > 0) {
            // Amplifier is always 0; the level only decides whether the effect is given at all.
            event.getEntity().m_7292_(new MobEffectInstance(effect, WEAPON_EFFECT_DURATION, 0));
        }
    }

    /**
     * A direct hit (the direct entity is the attacker) reads every level from the attacker's
     * main-hand item. Otherwise levels come from the direct entity's tags, and a trident raises
     * each to its own item's level through the accessor. Momentum is only found on direct hits and
     * Lightning only on direct hits or tridents; no attacker or no direct entity gives all zeros.
     */
    private static CombatLevels combatLevels(DamageSource source) {
        if (!(source.m_7639_() instanceof LivingEntity attacker)) {
            return CombatLevels.EMPTY;
        }
        Entity direct = source.m_7640_();
        if (direct == attacker) {
            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(attacker.m_21205_());
            return new CombatLevels(enchantments.getOrDefault(DorneVoMod.EXECUTIONER.get(), 0), enchantments.getOrDefault(DorneVoMod.MOMENTUM.get(), 0), enchantments.getOrDefault(DorneVoMod.POISON.get(), 0), enchantments.getOrDefault(DorneVoMod.DECAY.get(), 0), enchantments.getOrDefault(DorneVoMod.FROST.get(), 0), enchantments.getOrDefault(DorneVoMod.LIGHTNING_CHARGE.get(), 0));
        }
        if (direct == null) {
            return CombatLevels.EMPTY;
        }
        int executioner = direct.getPersistentData().m_128451_(PROJECTILE_EXECUTIONER);
        int poison = direct.getPersistentData().m_128451_(PROJECTILE_POISON);
        int decay = direct.getPersistentData().m_128451_(PROJECTILE_DECAY);
        int frost = direct.getPersistentData().m_128451_(PROJECTILE_FROST);
        int lightning = 0;
        if (direct instanceof ThrownTridentAccessor trident) {
            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(trident.enchantmentGadgets$getTridentItem());
            executioner = Math.max(executioner, enchantments.getOrDefault(DorneVoMod.EXECUTIONER.get(), 0));
            poison = Math.max(poison, enchantments.getOrDefault(DorneVoMod.POISON.get(), 0));
            decay = Math.max(decay, enchantments.getOrDefault(DorneVoMod.DECAY.get(), 0));
            frost = Math.max(frost, enchantments.getOrDefault(DorneVoMod.FROST.get(), 0));
            lightning = enchantments.getOrDefault(DorneVoMod.LIGHTNING_CHARGE.get(), 0);
        }
        return new CombatLevels(executioner, 0, poison, decay, frost, lightning);
    }

    /**
     * Per-hit enchantment levels, with zero meaning absent; EMPTY is the all-zero value.
     */
    private record CombatLevels(int executioner, int momentum, int poison, int decay, int frost, int lightning) {
        private static final CombatLevels EMPTY = new CombatLevels(0, 0, 0, 0, 0, 0);
    }
}
