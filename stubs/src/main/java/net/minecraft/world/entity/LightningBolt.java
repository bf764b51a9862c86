// Stand-in for Minecraft's LightningBolt: a short-lived bolt that, unless visual only, burns and hurts what is near.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class LightningBolt extends Entity {
	private int life = 2;
	private boolean visualOnly;
	@Nullable private ServerPlayer cause;

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	public void m_20874_(boolean visualOnly) {
		this.visualOnly = visualOnly;
	}

	public boolean isVisualOnly() {
		return visualOnly;
	}

	public void m_20879_(@Nullable ServerPlayer cause) {
		this.cause = cause;
	}

	@Nullable
	public ServerPlayer getCause() {
		return cause;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Each nearby entity is burned and hurt directly, so no type-specific lightning reaction
		// runs as it does in Minecraft.
		if (life == 2 && !visualOnly && !m_9236_().f_46443_) {
			for (Entity entity : m_9236_().m_6443_(Entity.class, m_20191_().m_82400_(3.0D), e -> e != this && e.m_6084_())) {
				entity.m_20254_(8);
				entity.m_6469_(m_269291_().lightningBolt(), 5.0F);
			}
		}
		if (--life < 0) {
			m_146870_();
		}
	}
}
