// Stand-in for Minecraft's MapColor: a map colour id and its RGB value.
package net.minecraft.world.level.material;

public class MapColor {
	public static final MapColor NONE = new MapColor(0, 0);
	public static final MapColor GRASS = new MapColor(1, 8368696);
	public static final MapColor FIRE = new MapColor(4, 16711680);
	public static final MapColor f_283906_ = new MapColor(6, 10987431);
	public static final MapColor PLANT = new MapColor(7, 31744);
	public static final MapColor DIRT = new MapColor(10, 9923917);
	public static final MapColor STONE = new MapColor(11, 7368816);
	public static final MapColor WATER = new MapColor(12, 4210943);
	public static final MapColor WOOD = new MapColor(13, 9402184);
	public static final MapColor f_283889_ = new MapColor(24, 8339378);
	public static final MapColor f_283927_ = new MapColor(29, 1644825);
	public static final MapColor NETHER = new MapColor(35, 7340544);
	public static final MapColor DEEPSLATE = new MapColor(59, 6579300);

	public final int id;
	public final int col;

	/**
	 * This constructor is public and records nothing; the game's constructor is private and stores
	 * each colour by id.
	 */
	public MapColor(int id, int col) {
		this.id = id;
		this.col = col;
	}
}
