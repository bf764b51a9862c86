// Stand-in for Forge's IForgeEntity: the persistent data tag and multipart parts Forge adds to entities.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.entity.PartEntity;

public interface IForgeEntity {
	CompoundTag getPersistentData();

	default boolean isMultipartEntity() {
		return false;
	}

	default PartEntity<?>[] getParts() {
		return null;
	}
}
