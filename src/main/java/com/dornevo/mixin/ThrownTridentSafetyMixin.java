/*
 * Checks a thrown trident at the start of each tick and, once its position or motion leaves the
 * allowed range, either moves it to its owner with motion set to Vec3.f_82478_ or calls m_146870_
 * on it, skipping the rest of that tick in both cases. The helpers require every component to be
 * finite and the first and third position components to stay below SAFE_WORLD_LIMIT in magnitude.
 */
package com.dornevo.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ThrownTrident.class)
public abstract class ThrownTridentSafetyMixin {
    private static final double SAFE_WORLD_LIMIT = 2.9999E07;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void enchantmentGadgets$recoverRunawayTrident(CallbackInfo callback) {
        ThrownTrident trident = (ThrownTrident) (Object) this;
        Vec3 position = trident.m_20182_();
        Vec3 motion = trident.m_20184_();

        if (isSafe(position) && isFinite(motion)) {
            return;
        }

        // Bring the trident back to a living owner, otherwise discard it
        Entity owner = trident.m_19749_();

        // The owner's position must itself pass isSafe, otherwise the moved trident would fail the
        // same check on its next tick.
        if (owner != null && owner.m_6084_() && isSafe(owner.m_20182_())) {
            trident.m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
            trident.m_20256_(Vec3.f_82478_);
        } else {
            trident.m_146870_();
        }

        callback.cancel();
    }

    private static boolean isSafe(Vec3 vector) {
        return isFinite(vector)
                && Math.abs(vector.f_82479_) < SAFE_WORLD_LIMIT
                && Math.abs(vector.f_82481_) < SAFE_WORLD_LIMIT;
    }

    private static boolean isFinite(Vec3 vector) {
        return Double.isFinite(vector.f_82479_)
                && Double.isFinite(vector.f_82480_)
                && Double.isFinite(vector.f_82481_);
    }
}
