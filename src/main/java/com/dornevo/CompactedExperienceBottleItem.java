/*
 * Throws an experience bottle when the item is used: on the server it spawns the projectile from
 * the player's rotation, tags it in its persistent data and adds it to the level, while on both
 * sides one item is taken from the stack unless the f_35937_ flag of the player's abilities is
 * set. The result reports success for whichever side runs it.
 */
package com.dornevo;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Thrown like the vanilla experience bottle; the thrown bottle is marked for CompactedExperienceBottleEvents. */
public final class CompactedExperienceBottleItem extends Item {
    public CompactedExperienceBottleItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server spawns the bottle, so a use yields one projectile even though both sides
        // run this method.
        if (!level.f_46443_) {
            ThrownExperienceBottle bottle = new ThrownExperienceBottle(level, player);
            bottle.m_37446_(stack);
            bottle.m_37251_(player, player.m_146909_(), player.m_146908_(), -20.0F, 0.7F, 1.0F);
            bottle.getPersistentData().m_128379_("enchantment_smelter:compacted_experience_bottle", true);
            level.m_7967_(bottle);
        }
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
