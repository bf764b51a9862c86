// Stand-in for Minecraft's SoundType: the named sound set of a block.
package net.minecraft.world.level.block;

/**
 * Holds only a name, whereas Minecraft's carries volume, pitch and sound events.
 */
public class SoundType {
	public static final SoundType STONE = new SoundType("stone");
	public static final SoundType WOOD = new SoundType("wood");
	public static final SoundType GRAVEL = new SoundType("gravel");
	public static final SoundType GRASS = new SoundType("grass");
	public static final SoundType GLASS = new SoundType("glass");
	public static final SoundType f_56749_ = new SoundType("anvil");
	public static final SoundType f_154654_ = new SoundType("amethyst");

	private final String name;

	public SoundType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "SoundType[" + name + "]";
	}
}
