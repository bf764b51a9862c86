// Stand-in for Minecraft's Projectile: an owned entity that flies by its motion and resolves hits via ProjectileImpactEvent.
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
	@Nullable private Entity owner;
	@Nullable private Entity skipped;
	protected boolean inGround;
	protected int inGroundTime;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	protected Projectile(EntityType<? extends Projectile> type, LivingEntity shooter, Level level) {
		this(type, level);
		m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
		m_5602_(shooter);
	}

	public void m_5602_(@Nullable Entity owner) {
		this.owner = owner;
	}

	@Nullable
	public Entity m_19749_() {
		return owner;
	}

	protected float getGravity() {
		return 0.03F;
	}

	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 direction = new Vec3(x, y, z).m_82541_().m_82520_(
				m_9236_().f_46441_.nextGaussian() * 0.0075D * inaccuracy,
				m_9236_().f_46441_.nextGaussian() * 0.0075D * inaccuracy,
				m_9236_().f_46441_.nextGaussian() * 0.0075D * inaccuracy).m_82490_(velocity);
		m_20256_(direction);
		double horizontal = Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_);
		setRot((float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_)),
				(float) Math.toDegrees(Math.atan2(direction.f_82480_, horizontal)));
	}

	public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
		double y = -Math.sin(Math.toRadians(xRot + roll));
		double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
		shoot(x, y, z, velocity, inaccuracy);
		Vec3 shooterMotion = shooter.m_20184_();
		m_20256_(m_20184_().m_82520_(shooterMotion.f_82479_, shooter.m_20096_() ? 0.0D : shooterMotion.f_82480_,
				shooterMotion.f_82481_));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (inGround) {
			inGroundTime++;
			return;
		}
		Vec3 from = m_20182_();
		Vec3 to = from.m_82549_(m_20184_());
		HitResult hit = findHit(from, to);
		if (hit != null) {
			ProjectileImpactEvent event = new ProjectileImpactEvent(this, hit);
			MinecraftForge.EVENT_BUS.post(event);
			ProjectileImpactEvent.ImpactResult result = event.getImpactResult();
			if (result == ProjectileImpactEvent.ImpactResult.SKIP_ENTITY) {
				skipped = hit instanceof EntityHitResult entityHit ? entityHit.m_82443_() : null;
			} else if (result == ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT_NO_DAMAGE) {
				m_146870_();
			} else {
				onHit(hit);
			}
			if (m_213877_() || inGround || !m_20182_().equals(from)) {
				return;
			}
		}
		m_146884_(to);
		m_20256_(m_20184_().m_82490_(0.99D).m_82520_(0.0D, -getGravity(), 0.0D));
	}

	/**
	 * This stub samples four points per block of travel and counts any block with a non-empty
	 * collision shape as a hit, where Minecraft ray-clips against the exact block shapes.
	 */
	@Nullable
	private HitResult findHit(Vec3 from, Vec3 to) {
		AABB swept = m_20191_().m_82367_(m_20191_().move(to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_,
				to.f_82481_ - from.f_82481_)).m_82400_(1.0D);
		List<Entity> candidates = m_9236_().m_6443_(Entity.class, swept, this::canHitEntity);
		int steps = Math.max(1, (int) Math.ceil(Math.sqrt(from.distanceToSqr(to)) * 4.0D));
		for (int i = 1; i <= steps; i++) {
			Vec3 point = from.m_82549_(to.m_82546_(from).m_82490_(i / (double) steps));
			for (Entity entity : candidates) {
				if (entity.m_20191_().m_82400_(0.3D).contains(point)) {
					return new EntityHitResult(entity, point);
				}
			}
			BlockPos pos = BlockPos.m_274561_(point.f_82479_, point.f_82480_, point.f_82481_);
			if (!m_9236_().m_8055_(pos).m_60812_(m_9236_(), pos).m_83281_()) {
				Vec3 back = from.m_82546_(to);
				return new BlockHitResult(point, Direction.m_122366_(back.f_82479_, back.f_82480_, back.f_82481_), pos, false);
			}
		}
		return null;
	}

	/**
	 * Only living entities count here, and the owner never does; Minecraft's check asks isPickable
	 * instead and lets a projectile hit its owner once it has left the owner's box.
	 */
	protected boolean canHitEntity(Entity entity) {
		return entity instanceof LivingEntity && entity.m_6084_() && entity != owner && entity != skipped && !entity.m_5833_();
	}

	protected void onHit(HitResult hit) {
		if (hit instanceof EntityHitResult entityHit) {
			onHitEntity(entityHit);
		} else if (hit instanceof BlockHitResult blockHit) {
			onHitBlock(blockHit);
		}
	}

	protected void onHitEntity(EntityHitResult hit) {
		m_146870_();
	}

	/**
	 * This stub sticks the projectile in place without calling the block's onProjectileHit, which
	 * Minecraft's Projectile calls on a block hit.
	 */
	protected void onHitBlock(BlockHitResult hit) {
		inGround = true;
		m_146884_(hit.getLocation());
		m_20256_(Vec3.f_82478_);
	}
}
