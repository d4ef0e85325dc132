// Stand-in for Forge (stubs/): entries that a mod declares early and that are registered when their registry's event comes.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final List<Consumer<Registry<T>>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modid) {
        return new DeferredRegister<>(registry.key(), modid);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new DeferredRegister<>(registryKey, modid);
    }

    /**
     * A name given twice queues two entries here, whereas Forge throws IllegalArgumentException
     * for a duplicate name and also refuses new entries once registration has fired.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.add(registry -> registry.register(object.getId(), object.set(supplier.get())));
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        ResourceKey<?> key = event.getRegistry().key();
        if (key == registryKey) {
            entries.forEach(entry -> entry.accept((Registry<T>) event.getRegistry()));
        }
    }
}
