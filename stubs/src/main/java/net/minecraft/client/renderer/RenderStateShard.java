// Stand-in for Minecraft's RenderStateShard: a named piece of render state with its setup and clear steps.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
	protected final String name;
	private final Runnable setupState;
	private final Runnable clearState;

	public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
		this.name = name;
		this.setupState = setupState;
		this.clearState = clearState;
	}

	public void m_110185_() {
		setupState.run();
	}

	public void m_110188_() {
		clearState.run();
	}

	@Override
	public String toString() {
		return name;
	}
}
