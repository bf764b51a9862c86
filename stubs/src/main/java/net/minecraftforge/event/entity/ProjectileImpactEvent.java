// Stand-in for Forge's ProjectileImpactEvent: a projectile hit something; listeners choose how the hit resolves.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent {
	private final HitResult ray;
	private final Projectile projectile;
	private ImpactResult result = ImpactResult.DEFAULT;

	public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
		super(projectile);
		this.ray = ray;
		this.projectile = projectile;
	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	public HitResult getRayTraceResult() {
		return ray;
	}

	public Projectile getProjectile() {
		return projectile;
	}

	public ImpactResult getImpactResult() {
		return isCanceled() ? ImpactResult.SKIP_ENTITY : result;
	}

	public void setImpactResult(ImpactResult value) {
		result = value;
	}

	public enum ImpactResult {
		DEFAULT, SKIP_ENTITY, STOP_AT_CURRENT, STOP_AT_CURRENT_NO_DAMAGE
	}
}
