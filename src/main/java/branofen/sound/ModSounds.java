package branofen.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "branofen");

    /**
     * Registered as "branofen:stagger_popup"; the same location is passed to the sound event, so
     * the registry name and the event's own id stay equal.
     */
    public static final RegistryObject<SoundEvent> STAGGER_POPUP =
            SOUND_EVENTS.register("stagger_popup", () ->
                    SoundEvent.m_262824_(new ResourceLocation("branofen", "stagger_popup")));

    private ModSounds() {
    }
}
