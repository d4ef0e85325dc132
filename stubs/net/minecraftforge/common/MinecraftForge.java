// Stand-in for Forge (stubs/): the game's event bus. The host gives each new game a fresh one.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
