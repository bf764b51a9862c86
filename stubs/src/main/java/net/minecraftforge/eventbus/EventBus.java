// Stand-in for Forge's EventBus: listeners by event type, called in priority order, honouring cancellation.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
	private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
	}

	private volatile List<Listener> listeners = List.of();

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class<?>;
		Class<?> owner = statics ? (Class<?>) target : target.getClass();
		// Only methods declared on this class itself are scanned, so inherited listeners are
		// missed; Forge's bus also finds listeners inherited from supertypes.
		for (Method method : owner.getDeclaredMethods()) {
			SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
			if (sub == null || Modifier.isStatic(method.getModifiers()) != statics) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
				throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
			}
			method.setAccessible(true);
			Object receiver = statics ? null : target;
			add(new Listener(sub.priority(), sub.receiveCanceled(), params[0], event -> invoke(method, receiver, event)));
		}
	}

	private static void invoke(Method method, Object receiver, Event event) {
		try {
			method.invoke(receiver, event);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException runtime) throw runtime;
			if (e.getCause() instanceof Error error) throw error;
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
		add(new Listener(priority, receiveCanceled, type, event -> listener.accept((T) event)));
	}

	private synchronized void add(Listener listener) {
		List<Listener> next = new ArrayList<>(listeners);
		next.add(listener);
		next.sort(Comparator.comparing(Listener::priority));
		listeners = List.copyOf(next);
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : listeners) {
			if (listener.type().isInstance(event) && (!event.isCanceled() || listener.receiveCanceled())) {
				listener.call().accept(event);
			}
		}
		return event.isCanceled();
	}
}
