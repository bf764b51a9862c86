// Stand-in for Minecraft's SoundSource: the volume category a sound plays in.
package net.minecraft.sounds;

/**
 * Only four of Minecraft's categories, so ordinals differ from the real enum.
 */
public enum SoundSource {
	BLOCKS("blocks"),
	HOSTILE("hostile"),
	NEUTRAL("neutral"),
	PLAYERS("players");

	private final String name;

	SoundSource(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
