/*
 * Adds extra experience when a thrown experience bottle carrying the compacted tag shatters on the
 * server. It runs at LOWEST priority and skips impacts that earlier listeners canceled or changed
 * from the default result. The tag is removed before paying out so the bonus is granted once, and
 * the extra sum is dropped as orbs at the bottle's position.
 */
package com.dornevo;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "enchantment_smelter")
public final class CompactedExperienceBottleEvents {
    private CompactedExperienceBottleEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof ThrownExperienceBottle bottle) || !(bottle.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (event.isCanceled() || event.getImpactResult() != ProjectileImpactEvent.ImpactResult.DEFAULT) {
            return;
        }
        if (!bottle.getPersistentData().m_128471_("enchantment_smelter:compacted_experience_bottle")) {
            return;
        }

        bottle.getPersistentData().m_128473_("enchantment_smelter:compacted_experience_bottle");
        // The vanilla bottle drops its own experience; add the rest on top
        int experience = 0;
        // Eight further rolls of 3 plus two values in 0..4, each 3..11, add 24 to 88 experience.
        for (int count = 1; count < 9; count++) {
            experience += 3 + level.m_213780_().m_188503_(5) + level.m_213780_().m_188503_(5);
        }
        ExperienceOrb.m_147082_(level, bottle.m_20182_(), experience);
    }
}
