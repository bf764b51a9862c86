// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, under their vanilla ids.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");
	public static final SoundEvent f_11668_ = register("block.anvil.land");
	public static final SoundEvent f_11688_ = register("item.axe.strip");
	public static final SoundEvent f_144059_ = register("item.axe.scrape");
	public static final SoundEvent f_144060_ = register("item.axe.wax_off");
	public static final SoundEvent f_11715_ = register("block.blastfurnace.fire_crackle");
	public static final SoundEvent f_11913_ = register("entity.generic.explode");
	public static final SoundEvent f_11932_ = register("entity.firework_rocket.launch");
	public static final SoundEvent f_11955_ = register("item.hoe.till");
	public static final SoundEvent f_12346_ = register("item.shield.block");
	public static final SoundEvent f_12406_ = register("item.shovel.flatten");

	private SoundEvents() {
	}

	private static SoundEvent register(String id) {
		ResourceLocation location = new ResourceLocation("minecraft", id);
		return BuiltInRegistries.SOUND_EVENT.register(location, SoundEvent.createVariableRangeEvent(location));
	}
}
