// Stand-in for Minecraft's Entity: type, level, position, motion, rotation, flags, fire, frost, air and Forge data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.extensions.IForgeEntity;
import org.jetbrains.annotations.Nullable;

public abstract class Entity implements IForgeEntity, CommandSource {
	private final EntityType<?> type;
	private final Level level;
	private Vec3 position = Vec3.f_82478_;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
	private float yRot;
	private float xRot;
	private UUID uuid = UUID.randomUUID();
	private final CompoundTag persistentData = new CompoundTag();
	@Nullable private Entity.RemovalReason removalReason;
	@Nullable private String team;
	private boolean onGround;
	private boolean shiftKeyDown;
	private boolean sprinting;
	private int remainingFireTicks;
	private int ticksFrozen;
	private int airSupply;
	public int f_19797_;
	public boolean f_19864_;
	public boolean f_19812_;
	public float fallDistance;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.airSupply = m_6062_();
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public Level m_9236_() {
		return level;
	}

	@Nullable
	public MinecraftServer m_20194_() {
		return level.m_7654_();
	}

	public DamageSources m_269291_() {
		return level.m_269111_();
	}

	public UUID m_20148_() {
		return uuid;
	}

	public void m_20084_(UUID uuid) {
		this.uuid = uuid;
	}

	public Component m_7755_() {
		return Component.m_237115_("entity." + String.valueOf(BuiltInRegistries.ENTITY_TYPE.m_7981_(type)).replace(':', '.'));
	}

	@Override
	public CompoundTag getPersistentData() {
		return persistentData;
	}

	@Override
	public void m_213846_(Component message) {
	}

	public void tick() {
		f_19797_++;
		m_8119_();
	}

	public void m_8119_() {
		baseTick();
	}

	/**
	 * Lava and burning deal damage here with no fire-immunity check, which Minecraft makes before
	 * such damage.
	 */
	public void baseTick() {
		if (m_20077_()) {
			m_20254_(15);
			m_6469_(m_269291_().lava(), 4.0F);
		}
		if (m_20069_()) {
			remainingFireTicks = 0;
		}
		if (remainingFireTicks > 0) {
			if (remainingFireTicks % 20 == 0) {
				m_6469_(m_269291_().onFire(), 1.0F);
			}
			remainingFireTicks--;
		}
		ticksFrozen = Math.max(0, ticksFrozen - 2);
	}

	/**
	 * Unlike Minecraft, this skips the invulnerability check, and it flags the hit only while the
	 * entity is not removed.
	 */
	public boolean m_6469_(DamageSource source, float amount) {
		f_19864_ = !m_213877_();
		return false;
	}

	public void m_6123_(Player player) {
	}

	public Vec3 m_20182_() {
		return position;
	}

	public double m_20185_() {
		return position.f_82479_;
	}

	public double m_20186_() {
		return position.f_82480_;
	}

	public double m_20189_() {
		return position.f_82481_;
	}

	public int m_146903_() {
		return (int) Math.floor(position.f_82479_);
	}

	public int m_146904_() {
		return (int) Math.floor(position.f_82480_);
	}

	public int m_146907_() {
		return (int) Math.floor(position.f_82481_);
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
	}

	public void m_6034_(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public void m_146884_(Vec3 position) {
		m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
	}

	public void m_20219_(Vec3 position) {
		m_146884_(position);
		fallDistance = 0.0F;
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void setRot(float yaw, float pitch) {
		this.yRot = yaw % 360.0F;
		this.xRot = Math.max(-90.0F, Math.min(90.0F, pitch));
	}

	public Vec3 m_20154_() {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public float getBbWidth() {
		return type.getWidth();
	}

	public float m_20206_() {
		return type.getHeight();
	}

	public float getEyeHeight() {
		return m_20206_() * 0.85F;
	}

	public double m_20188_() {
		return position.f_82480_ + getEyeHeight();
	}

	public Vec3 m_146892_() {
		return new Vec3(m_20185_(), m_20188_(), m_20189_());
	}

	public AABB m_20191_() {
		double half = getBbWidth() / 2.0D;
		return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
				m_20185_() + half, m_20186_() + m_20206_(), m_20189_() + half);
	}

	public double m_20280_(Entity other) {
		return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
	}

	public double m_20275_(double x, double y, double z) {
		double dx = m_20185_() - x;
		double dy = m_20186_() - y;
		double dz = m_20189_() - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean m_20096_() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean m_20142_() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean m_5833_() {
		return false;
	}

	public boolean m_20069_() {
		return isInFluid(FluidTags.f_13131_);
	}

	public boolean m_20071_() {
		return m_20069_() || level.m_6425_(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_())).m_205070_(FluidTags.f_13131_);
	}

	public boolean m_20077_() {
		return isInFluid(FluidTags.f_13132_);
	}

	private boolean isInFluid(TagKey<Fluid> fluid) {
		AABB box = m_20191_();
		for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++) {
			for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++) {
				for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
					if (level.m_6425_(new BlockPos(x, y, z)).m_205070_(fluid)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void m_20254_(int seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public int m_146888_() {
		return ticksFrozen;
	}

	public void m_146917_(int ticks) {
		ticksFrozen = ticks;
	}

	public int m_146891_() {
		return 140;
	}

	public boolean isFullyFrozen() {
		return ticksFrozen >= m_146891_();
	}

	public int getAirSupply() {
		return airSupply;
	}

	public void m_20301_(int air) {
		airSupply = air;
	}

	public int m_6062_() {
		return 300;
	}

	public void m_7601_(BlockState state, Vec3 multiplier) {
		fallDistance = 0.0F;
		stuckSpeedMultiplier = multiplier;
	}

	public Vec3 stuckSpeedMultiplier() {
		return stuckSpeedMultiplier;
	}

	public void setTeam(@Nullable String team) {
		this.team = team;
	}

	/**
	 * Alliance here means only equal team-name strings set through setTeam, whereas Minecraft
	 * compares scoreboard teams.
	 */
	public boolean m_7307_(Entity other) {
		return team != null && team.equals(other.team);
	}

	public boolean m_6084_() {
		return !m_213877_();
	}

	public boolean m_213877_() {
		return removalReason != null;
	}

	public void remove(Entity.RemovalReason reason) {
		if (removalReason == null) {
			removalReason = reason;
			level.removeEntity(this);
		}
	}

	public void m_146870_() {
		remove(Entity.RemovalReason.DISCARDED);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + uuid + " at " + position + "]";
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
	}
}
