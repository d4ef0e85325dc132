// Stand-in for Forge (stubs/): the game's registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Forge's fields here are IForgeRegistry instances wrapping the game's registries; in this stub
 * each field is a new Registry built only from its key.
 */
public final class ForgeRegistries {
    public static final Registry<Block> BLOCKS = new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation("block")));
    public static final Registry<Item> ITEMS = new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation("item")));
    public static final Registry<Enchantment> ENCHANTMENTS =
            new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation("enchantment")));
    public static final Registry<SoundEvent> SOUND_EVENTS =
            new Registry<>(ResourceKey.createRegistryKey(new ResourceLocation("sound_event")));
    /**
     * The game's own creative tab registry, which Forge reaches through Registries.f_279569_.
     */
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TABS = new Registry<>(Registries.f_279569_);

    private ForgeRegistries() {
    }
}
