// Stand-in for Minecraft's MobEffects: the vanilla effects the mod and the host use, registered under their ids.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public final class MobEffects {
	public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81)
			.addAttributeModifier(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15D,
					AttributeModifier.Operation.MULTIPLY_TOTAL));
	public static final MobEffect REGENERATION = register("regeneration", new PeriodicEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB, 50));
	public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
	public static final MobEffect f_19608_ = register("water_breathing", new MobEffect(MobEffectCategory.BENEFICIAL, 0x98DAC0));
	public static final MobEffect f_19609_ = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF6F6F6));
	public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66));
	public static final MobEffect f_19614_ = register("poison", new PeriodicEffect(MobEffectCategory.HARMFUL, 0x87A363, 25));
	public static final MobEffect f_19615_ = register("wither", new PeriodicEffect(MobEffectCategory.HARMFUL, 0x736156, 40));
	public static final MobEffect f_19591_ = register("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF3CFB9));
	public static final MobEffect f_19595_ = register("hero_of_the_village", new MobEffect(MobEffectCategory.BENEFICIAL, 0x44FF44));

	private MobEffects() {
	}

	private static MobEffect register(String id, MobEffect effect) {
		return BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", id), effect);
	}

	private static final class PeriodicEffect extends MobEffect {
		private final int interval;

		PeriodicEffect(MobEffectCategory category, int color, int interval) {
			super(category, color);
			this.interval = interval;
		}

		@Override
		public boolean isDurationEffectTick(int duration, int amplifier) {
			int period = interval >> amplifier;
			return period <= 0 || duration % period == 0;
		}

		@Override
		public void applyEffectTick(LivingEntity entity, int amplifier) {
			// Regeneration heals even at full health here; Minecraft heals only while health is
			// below maximum.
			if (this == REGENERATION) {
				entity.m_5634_(1.0F);
			} else if (this == f_19615_) {
				entity.m_6469_(entity.m_269291_().wither(), 1.0F);
			} else if (entity.m_21223_() > 1.0F) {
				entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
			}
		}
	}
}
