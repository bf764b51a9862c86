/*
 * Applies aura effects for living entities whose persistent data holds a name-tag stack as a
 * compound under ATTACHED_NAME_TAG, on server levels only, and only when f_19797_ is a multiple of
 * 20. The handler decodes that stack, reads its enchantment levels, and refreshes m_20301_ from
 * m_6062_ when water breathing is present. The strongest of the poison, decay, fire and ice levels
 * sizes a search box, and each hostile entity inside it gets all four levels through
 * AuraEffects.apply. Electric aura goes to ElectricAuraEffects.applyChain instead. isHostile
 * filters the targets, and getAuraBounds builds the box.
 */
package com.dornevo;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NameTagAuraCompatibilityEvents {
    /**
     * Persistent-data key under which the attached stack is stored as a compound tag.
     */
    private static final String ATTACHED_NAME_TAG = "EnchantableNameTagsItem";

    private NameTagAuraCompatibilityEvents() {
    }

    @SubscribeEvent
    public static void tickNameTagAuras(LivingEvent.LivingTickEvent event) {
        // The early exits run cheapest first: the modulo-20 gate, then the pattern binding that
        // supplies level, then the tag-type check, so the stack is only decoded when all three
        // pass.
        LivingEntity wearer = event.getEntity();
        // 10 is the compound tag type id
        if (wearer.f_19797_ % 20 != 0
                || !(wearer.m_9236_() instanceof ServerLevel level)
                || !wearer.getPersistentData().m_128425_(ATTACHED_NAME_TAG, 10)) {
            return;
        }

        // An entry that decodes to a stack for which m_41619_ is true ends the tick with no
        // effects.
        ItemStack nameTag = ItemStack.m_41712_(wearer.getPersistentData().m_128469_(ATTACHED_NAME_TAG));
        if (nameTag.m_41619_()) {
            return;
        }

        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(nameTag);
        // getOrDefault makes each absent enchantment level 0, which the later checks against 0
        // rely on.
        int poisonLevel = enchantments.getOrDefault(DorneVoMod.POISON_AURA.get(), 0);
        int decayLevel = enchantments.getOrDefault(DorneVoMod.DECAY_AURA.get(), 0);
        int fireLevel = enchantments.getOrDefault(DorneVoMod.FIRE_AURA.get(), 0);
        int iceLevel = enchantments.getOrDefault(DorneVoMod.ICE_AURA.get(), 0);
        int electricLevel = enchantments.getOrDefault(DorneVoMod.ELECTRIC_AURA.get(), 0);
        boolean waterBreathing = enchantments.getOrDefault(DorneVoMod.WATER_BREATHING.get(), 0) > 0;

        if (waterBreathing) {
            wearer.m_20301_(wearer.m_6062_());
        }

        // Only the largest status level sets the radius. For example, poison 1 and fire 3 give
        // statusLevel 3, so the box uses AuraEffects.radius(3), while apply still receives poison
        // 1 and fire 3 separately. Electric is left out and has its own path.
        int statusLevel = Math.max(poisonLevel, Math.max(decayLevel, Math.max(fireLevel, iceLevel)));
        if (statusLevel > 0) {
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class, getAuraBounds(wearer, statusLevel),
                    target -> target != wearer && isHostile(target));
            for (LivingEntity target : targets) {
                AuraEffects.apply(level, target, poisonLevel, decayLevel, fireLevel, iceLevel);
            }
        }

        if (electricLevel > 0) {
            ElectricAuraEffects.applyChain(level, wearer, electricLevel);
        }
    }

    /**
     * The entity counts as hostile when m_6084_ holds and it is an Enemy, its type's category is
     * MONSTER, or it is a Mob whose m_5448_ is non-null, so a non-monster Mob qualifies through
     * that last test.
     */
    private static boolean isHostile(LivingEntity entity) {
        return entity.m_6084_()
                && (entity instanceof Enemy
                || entity.m_6095_().m_20674_() == MobCategory.MONSTER
                || entity instanceof Mob mob && mob.m_5448_() != null);
    }

    /**
     * Starts from the wearer's m_20191_ box and, for a multipart wearer, merges in each non-null
     * part for which m_213877_ is false. The result is then inflated by AuraEffects.radius(level),
     * so the reach is measured from the whole body rather than the main box alone.
     */
    private static AABB getAuraBounds(LivingEntity wearer, int level) {
        AABB bounds = wearer.m_20191_();
        if (wearer.isMultipartEntity()) {
            PartEntity<?>[] parts = wearer.getParts();
            if (parts != null) {
                for (PartEntity<?> part : parts) {
                    if (part != null && !part.m_213877_()) {
                        bounds = bounds.m_82367_(part.m_20191_());
                    }
                }
            }
        }
        return bounds.m_82400_(AuraEffects.radius(level));
    }
}
