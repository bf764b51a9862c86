// Stand-in for Minecraft's DamageSource: a damage type with the direct and causing entities and a position.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
	private final ResourceKey<DamageType> type;
	@Nullable private final Entity directEntity;
	@Nullable private final Entity causingEntity;
	@Nullable private final Vec3 position;

	public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity,
						@Nullable Vec3 position) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
		this.position = position;
	}

	public DamageSource(ResourceKey<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
		this(type, directEntity, causingEntity, null);
	}

	public boolean m_276093_(ResourceKey<DamageType> key) {
		return type.equals(key);
	}

	@Nullable
	public Entity m_7639_() {
		return causingEntity;
	}

	@Nullable
	public Entity m_7640_() {
		return directEntity;
	}

	@Nullable
	public Vec3 m_7270_() {
		return position != null ? position : directEntity != null ? directEntity.m_20182_() : null;
	}

	public boolean bypassesArmor() {
		// A fixed set here; the real check reads the bypasses_armor damage-type tag.
		return DamageTypes.BYPASSES_ARMOR.contains(type);
	}

	public boolean isProjectile() {
		return DamageTypes.PROJECTILES.contains(type);
	}

	public float getFoodExhaustion() {
		// Fixed by armor bypass here; the real value comes from the damage type's exhaustion
		// field.
		return bypassesArmor() ? 0.0F : 0.1F;
	}

	@Override
	public String toString() {
		return "DamageSource(" + type.location() + ")";
	}
}
