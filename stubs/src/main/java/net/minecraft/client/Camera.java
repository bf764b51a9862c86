// Stand-in for Minecraft's Camera: where the viewer stands.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);

	public Vec3 m_90583_() {
		return position;
	}

	public void setPosition(Vec3 position) {
		this.position = position;
	}
}
