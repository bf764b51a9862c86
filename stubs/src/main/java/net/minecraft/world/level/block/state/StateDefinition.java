// Stand-in for Minecraft's StateDefinition: every combination of an owner's property values as states.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
	private final List<S> states = new ArrayList<>();

	private StateDefinition(O owner, List<Property<?>> properties,
							BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> property : properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> combo : combos) {
				for (Comparable<?> value : property.getPossibleValues()) {
					Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
					extended.put(property, value);
					next.add(extended);
				}
			}
			combos = next;
		}
		Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
		for (Map<Property<?>, Comparable<?>> combo : combos) {
			S state = factory.apply(owner, combo);
			states.add(state);
			byValues.put(new HashMap<>(combo), state);
		}
		states.forEach(state -> state.siblings = byValues);
	}

	public S m_61090_() {
		return states.get(0);
	}

	public static class Builder<O, S extends StateHolder<O, S>> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public StateDefinition.Builder<O, S> m_61104_(Property<?>... added) {
			// Only duplicate names are rejected. The game's builder also throws for a property
			// name outside lowercase letters, digits and underscores, and for a property with
			// fewer than two values.
			for (Property<?> property : added) {
				if (properties.stream().anyMatch(p -> p.getName().equals(property.getName()))) {
					throw new IllegalArgumentException("Duplicate property " + property.getName() + " on " + owner);
				}
				properties.add(property);
			}
			return this;
		}

		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			return new StateDefinition<>(owner, properties, factory);
		}
	}
}
