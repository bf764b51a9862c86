/*
 * Exposes ThrownTrident's tridentItem field through a getter, reached by casting a trident to this
 * interface.
 */
package com.dornevo.mixin;

import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ThrownTrident.class)
public interface ThrownTridentAccessor {
    @Accessor("tridentItem")
    ItemStack enchantmentGadgets$getTridentItem();
}
