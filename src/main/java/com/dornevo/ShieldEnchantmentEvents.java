/*
 * Handles shield enchantments for server players through Forge events, plus a tick method whose
 * caller supplies a startedSneaking flag. When a block happens, Sunburst Guard adds the blocked
 * damage to a float charge in the shield's tag, capped by level. Perfect Guard restores full
 * blocking while m_21252_ is at most 8, and Rally gives the player and allies an effect. tick
 * releases the stored charge as a damaging cone and then removes it, while the tooltip shows any
 * charge still held. Spell Ward scales down magic damage from a source the player faces, and
 * Returning Guard sends a faced projectile back toward its owner.
 */
package com.dornevo;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ShieldEnchantmentEvents {
    /**
     * Tag key for the Sunburst charge on the shield stack: a float added to on blocks and removed
     * after each release.
     */
    private static final String SUNBURST_CHARGE = "EnchantmentGadgetsSunburstCharge";
    /**
     * Serves as the Rally ally search radius, the Sunburst box size and the Sunburst cone's reach.
     */
    private static final double SUNBURST_RADIUS = 8.0;

    private ShieldEnchantmentEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onShieldBlock(ShieldBlockEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack shield = activeShield(player);
        if (shield.m_41619_()) {
            return;
        }

        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(shield);
        int sunburstGuard = enchantments.getOrDefault(DorneVoMod.SUNBURST_GUARD.get(), 0);
        if (sunburstGuard > 0 && event.getBlockedDamage() > 0.0F) {
            // Capacity grows by 10 per level, capped at level 5: level 1 gives 20, level 3 gives
            // 40, and level 5 or higher gives 60. For example, at level 1 with 15 stored and 8
            // blocked, charge becomes min(20, 23) = 20.
            float capacity = 10.0F + 10.0F * Math.min(sunburstGuard, 5);
            float charge = Math.min(capacity, shield.m_41784_().m_128457_(SUNBURST_CHARGE) + event.getBlockedDamage());
            shield.m_41784_().m_128350_(SUNBURST_CHARGE, charge);
            player.m_5661_(Component.m_237110_(
                    "message.enchantment_smelter.sunburst_charge", Math.round(charge), Math.round(capacity)), true);
        }

        int perfectGuard = enchantments.getOrDefault(DorneVoMod.PERFECT_GUARD.get(), 0);
        // activeShield already needs m_21252_ of at least 5, so Perfect Guard only triggers while
        // that value is between 5 and 8.
        if (perfectGuard > 0 && player.m_21252_() <= 8) {
            // Restores the original blocked amount, undoing changes earlier handlers made to it.
            // Sunburst above has already read the amount from before this restoration.
            event.setBlockedDamage(event.getOriginalBlockedDamage());
            event.setShieldTakesDamage(false);
            if (event.getDamageSource().m_7640_() instanceof LivingEntity attacker) {
                attacker.m_147240_(1.75, player.m_20185_() - attacker.m_20185_(), player.m_20189_() - attacker.m_20189_());
                attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 3));
            }
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.8F);
        }

        // Rally does not scale with level. Any level gives the player, and every entity within
        // SUNBURST_RADIUS for which m_7307_ holds in either direction, the same 80-tick effect at
        // amplifier 0.
        if (enchantments.getOrDefault(DorneVoMod.RALLY.get(), 0) > 0) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 0));
            List<LivingEntity> allies = player.m_9236_().m_6443_(LivingEntity.class,
                    player.m_20191_().m_82400_(SUNBURST_RADIUS),
                    target -> target != player && (player.m_7307_(target) || target.m_7307_(player)));
            for (LivingEntity ally : allies) {
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 0));
            }
        }
    }

    /**
     * Does nothing unless startedSneaking is true. Unlike the block handler, it finds the shield
     * with sunburstShield, which does not require the shield to be in use.
     */
    static void tick(ServerPlayer player, boolean startedSneaking) {
        if (!startedSneaking) {
            return;
        }

        ItemStack shield = sunburstShield(player);
        int sunburstGuard = level(shield, DorneVoMod.SUNBURST_GUARD.get());
        // A stack with no tag counts as zero charge, and the empty stack from sunburstShield fails
        // the level check, so neither case releases anything.
        float charge = shield.m_41782_() ? shield.m_41783_().m_128457_(SUNBURST_CHARGE) : 0.0F;
        if (sunburstGuard <= 0 || charge <= 0.0F || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        Vec3 look = player.m_20154_().m_82541_();
        // Releases the stored charge as a cone in front of the player
        CombatEnchantmentEvents.runWithoutWeaponEnchantments(() -> {
            for (LivingEntity target : level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(SUNBURST_RADIUS),
                    candidate -> isSunburstTarget(player, candidate))) {
                Vec3 offset = target.m_146892_().m_82546_(player.m_146892_());
                // Three filters trim the square search box. The distance between m_146892_ points
                // must be at most 8, the dot product of the normalized offset with look must be at
                // least 0.35 (roughly 69 degrees off-axis), and m_142582_ must hold. For example,
                // a target 60 degrees off gives a dot of 0.5 and is hit, while one at 75 degrees
                // gives about 0.26 and is skipped.
                if (offset.m_82556_() > SUNBURST_RADIUS * SUNBURST_RADIUS
                        || offset.m_82541_().m_82526_(look) < 0.35
                        || !player.m_142582_(target)) {
                    continue;
                }
                // Each target takes 35% of the full stored charge, however many are hit; 40 charge
                // deals 14 to each. Knockback strength is 1.5 plus 0.75 per level capped at 5, so
                // level 5 gives 5.25.
                target.m_6469_(player.m_269291_().m_269075_(player), charge * 0.35F);
                target.m_147240_(1.5 + 0.75 * Math.min(sunburstGuard, 5), player.m_20185_() - target.m_20185_(),
                        player.m_20189_() - target.m_20189_());
            }
        });

        // Eight particle bursts are placed one block apart along look, matching the 8-block reach.
        for (int distance = 1; distance <= 8; distance++) {
            Vec3 point = player.m_146892_().m_82549_(look.m_82490_(distance));
            level.m_8767_(ParticleTypes.f_123813_, point.f_82479_, point.f_82480_, point.f_82481_, 2, 0.6, 0.6, 0.6, 0.0);
        }
        // Pitch rises by 0.1 per level with no cap, unlike the damage and knockback math.
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.8F + 0.1F * sunburstGuard);
        // The charge is removed after every release, even when no target was hit.
        shield.m_41784_().m_128473_(SUNBURST_CHARGE);
    }

    /**
     * Tries the offhand first, then the main hand, and returns the first ShieldItem stack that has
     * Sunburst Guard, or the empty stack if neither qualifies.
     */
    private static ItemStack sunburstShield(ServerPlayer player) {
        ItemStack offhand = player.m_21206_();
        if (offhand.m_41720_() instanceof ShieldItem
                && level(offhand, DorneVoMod.SUNBURST_GUARD.get()) > 0) {
            return offhand;
        }

        ItemStack mainhand = player.m_21205_();
        return mainhand.m_41720_() instanceof ShieldItem
                && level(mainhand, DorneVoMod.SUNBURST_GUARD.get()) > 0 ? mainhand : ItemStack.f_41583_;
    }

    /**
     * Only magic sources whose m_7270_ position lies in front of the player are reduced; a null
     * position never counts as faced. The reduction is 25% per level, capped at level 4: level 2
     * multiplies the amount by 0.5, and level 4 or higher brings it to 0.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onMagicDamage(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack shield = activeShield(player);
        int spellWard = level(shield, DorneVoMod.SPELL_WARD.get());
        if (spellWard <= 0 || !isMagic(event.getSource()) || !isFacing(player, event.getSource().m_7270_())) {
            return;
        }

        float reduction = 0.25F * Math.min(spellWard, 4);
        event.setAmount(event.getAmount() * (1.0F - reduction));
    }

    /**
     * Redirects only entity hits on a server player who holds a raised Returning Guard shield, and
     * only when the projectile's position is in front of them.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getRayTraceResult() instanceof EntityHitResult hitResult)
                || !(hitResult.m_82443_() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack shield = activeShield(player);
        if (level(shield, DorneVoMod.RETURNING_GUARD.get()) <= 0) {
            return;
        }

        Projectile projectile = event.getProjectile();
        if (!isFacing(player, projectile.m_20182_())) {
            return;
        }

        Vec3 incoming = projectile.m_20184_();
        Entity owner = projectile.m_19749_();
        // Aims from the player's m_146892_ point to the owner's, or reverses the projectile's
        // m_20184_ when there is no owner. A non-finite or near-zero direction, such as a
        // motionless ownerless projectile, leaves the impact unchanged.
        Vec3 ownerDelta = owner != null ? owner.m_146892_().m_82546_(player.m_146892_()) : projectile.m_20184_().m_82548_();
        if (!isFinite(ownerDelta) || ownerDelta.m_82556_() < 1.0E-8) {
            return;
        }
        Vec3 outgoing = ownerDelta.m_82541_();
        double incomingSpeed = incoming.m_82553_();
        if (!Double.isFinite(incomingSpeed)) {
            incomingSpeed = 0.8;
        }
        // Speed is 1.2 times the incoming speed, clamped to 0.8..4.0: 1.5 gives 1.8, 0.5 gives
        // 0.8, and 5 gives 4.0. A non-finite incoming speed falls back to 0.8.
        double reflectedSpeed = Math.min(4.0, Math.max(0.8, incomingSpeed * 1.2));
        projectile.m_5602_(player);
        projectile.m_20256_(outgoing.m_82490_(reflectedSpeed));
        // These projectiles carry their own f_36813_..f_36815_ fields besides motion. They are set
        // to 0.1 times the outgoing direction, since setting motion alone leaves them unchanged.
        if (projectile instanceof AbstractHurtingProjectile hurting) {
            hurting.f_36813_ = outgoing.f_82479_ * 0.1;
            hurting.f_36814_ = outgoing.f_82480_ * 0.1;
            hurting.f_36815_ = outgoing.f_82481_ * 0.1;
        }
        // Moves the projectile 1.5 blocks out from the player's m_146892_ along the new direction,
        // and SKIP_ENTITY stops this hit from landing on the player.
        projectile.m_146884_(player.m_146892_().m_82549_(outgoing.m_82490_(1.5)));
        projectile.f_19812_ = true;
        event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.25F);
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack shield = event.getItemStack();
        // Shows the rounded charge in gold only for stacks that have Sunburst Guard, a tag and a
        // positive charge.
        if (level(shield, DorneVoMod.SUNBURST_GUARD.get()) <= 0 || !shield.m_41782_()) {
            return;
        }

        float charge = shield.m_41783_().m_128457_(SUNBURST_CHARGE);
        if (charge > 0.0F) {
            event.getToolTip().add(Component.m_237110_("tooltip.enchantment_smelter.sunburst_charge", Math.round(charge))
                    .m_130940_(ChatFormatting.GOLD));
        }
    }

    /**
     * Returns the m_21211_ stack only when m_6117_ is true, m_21252_ is at least 5 and the item is
     * a ShieldItem, and the empty stack otherwise, so callers can pass the result straight to
     * level.
     */
    static ItemStack activeShield(LivingEntity entity) {
        ItemStack shield = entity.m_21211_();
        return entity.m_6117_() && entity.m_21252_() >= 5 && shield.m_41720_() instanceof ShieldItem
                ? shield : ItemStack.f_41583_;
    }

    /**
     * Exactly three damage types count as magic for Spell Ward; any other source is left
     * unreduced.
     */
    private static boolean isMagic(DamageSource source) {
        return source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268530_)
                || source.m_276093_(DamageTypes.f_268482_);
    }

    /**
     * True when the normalized direction from m_146892_ to the source has a positive dot product
     * with the normalized m_20154_ vector, meaning the source is within 90 degrees of it.
     */
    private static boolean isFacing(LivingEntity entity, Vec3 sourcePosition) {
        if (sourcePosition == null) {
            return false;
        }
        Vec3 toSource = sourcePosition.m_82546_(entity.m_146892_()).m_82541_();
        return toSource.m_82526_(entity.m_20154_().m_82541_()) > 0.0;
    }

    private static boolean isFinite(Vec3 vector) {
        return Double.isFinite(vector.f_82479_) && Double.isFinite(vector.f_82480_) && Double.isFinite(vector.f_82481_);
    }

    /**
     * Excludes the player, entities for which m_6084_ is false, and entities allied in either
     * direction. Another player qualifies only through m_7099_, while any other entity qualifies
     * if it is an Enemy, in the MONSTER category, or the entity returned by m_21188_.
     */
    private static boolean isSunburstTarget(ServerPlayer player, LivingEntity target) {
        if (!target.m_6084_() || target == player || player.m_7307_(target) || target.m_7307_(player)) {
            return false;
        }
        if (target instanceof Player targetPlayer) {
            return player.m_7099_(targetPlayer);
        }
        return target instanceof Enemy
                || target.m_6095_().m_20674_() == MobCategory.MONSTER
                || player.m_21188_() == target;
    }

    /**
     * Returns 0 for an empty stack without calling EnchantmentHelper, which covers the empty
     * results of activeShield and sunburstShield.
     */
    private static int level(ItemStack stack, Enchantment enchantment) {
        return stack.m_41619_() ? 0 : EnchantmentHelper.m_44843_(enchantment, stack);
    }
}
