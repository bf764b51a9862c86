// Stand-in for Forge's LivingExperienceDropEvent: the experience a dying entity is about to drop.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingExperienceDropEvent extends LivingEvent {
	private int droppedExperiencePoints;

	public LivingExperienceDropEvent(LivingEntity entity, int originalExperience) {
		super(entity);
		this.droppedExperiencePoints = originalExperience;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public int getDroppedExperience() {
		return droppedExperiencePoints;
	}

	public void setDroppedExperience(int experience) {
		droppedExperiencePoints = experience;
	}
}
