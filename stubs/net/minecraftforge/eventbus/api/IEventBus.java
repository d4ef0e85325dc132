// Stand-in for Forge's event bus (stubs/).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * Registers the static @SubscribeEvent methods of a class, or the instance ones of an object.
     */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /**
     * Returns true when the event was cancelled.
     */
    boolean post(Event event);
}
