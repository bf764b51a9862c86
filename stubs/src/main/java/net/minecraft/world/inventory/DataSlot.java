// Stand-in for Minecraft's DataSlot: one int a menu syncs to its client copy.
package net.minecraft.world.inventory;

/**
 * Unlike Minecraft's DataSlot, this keeps no previous value for detecting changes.
 */
public abstract class DataSlot {
	public abstract int m_6501_();

	public abstract void m_6422_(int value);

	public static DataSlot forContainer(ContainerData data, int index) {
		return new DataSlot() {
			@Override
			public int m_6501_() {
				return data.m_6413_(index);
			}

			@Override
			public void m_6422_(int value) {
				data.m_8050_(index, value);
			}
		};
	}

	public static DataSlot m_39401_() {
		return new DataSlot() {
			private int value;

			@Override
			public int m_6501_() {
				return value;
			}

			@Override
			public void m_6422_(int value) {
				this.value = value;
			}
		};
	}
}
