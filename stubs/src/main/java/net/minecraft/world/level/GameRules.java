// Stand-in for Minecraft's GameRules: named rule values kept per level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Supplier;

public class GameRules {
	public static final GameRules.Key<GameRules.BooleanValue> f_46133_ =
			new GameRules.Key<>("keepInventory", () -> new BooleanValue(false));
	public static final GameRules.Key<GameRules.BooleanValue> RULE_DOBLOCKDROPS =
			new GameRules.Key<>("doTileDrops", () -> new BooleanValue(true));
	public static final GameRules.Key<GameRules.BooleanValue> RULE_DOMOBLOOT =
			new GameRules.Key<>("doMobLoot", () -> new BooleanValue(true));

	private final Map<GameRules.Key<?>, GameRules.Value<?>> rules = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends GameRules.Value<T>> T getRule(GameRules.Key<T> key) {
		return (T) rules.computeIfAbsent(key, k -> k.factory.get());
	}

	public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> key) {
		return getRule(key).get();
	}

	public static final class Key<T extends GameRules.Value<T>> {
		private final String id;
		private final Supplier<T> factory;

		public Key(String id, Supplier<T> factory) {
			this.id = id;
			this.factory = factory;
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public abstract static class Value<T extends GameRules.Value<T>> {
	}

	/**
	 * Unlike Minecraft's BooleanValue, this stub has no setter, so each rule keeps the default its
	 * key's factory gives.
	 */
	public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
		private boolean value;

		public BooleanValue(boolean value) {
			this.value = value;
		}

		public boolean get() {
			return value;
		}
	}
}
