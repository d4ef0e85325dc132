// Stand-in for Forge's event bus (stubs/): listeners chosen by event class, in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> eventType, Consumer<Event> action) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            add(subscribe.priority(), method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(instance, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException cause ? cause : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        add(EventPriority.NORMAL, eventType, event -> consumer.accept((T) event));
    }

    private void add(EventPriority priority, Class<?> eventType, Consumer<Event> action) {
        listeners.add(new Listener(priority, eventType, action));
        // A stable sort keeps registration order within one priority.
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /**
     * A cancelled event reaches no further listener.
     */
    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Stops at the first cancel, where Forge still passes cancelled events to listeners
            // marked receiveCanceled.
            if (event.isCanceled()) {
                break;
            }
            if (listener.eventType().isInstance(event)) {
                listener.action().accept(event);
            }
        }
        return event.isCanceled();
    }
}
