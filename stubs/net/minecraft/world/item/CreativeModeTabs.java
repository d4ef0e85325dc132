// Stand-in for Minecraft 1.20.1 (stubs/): the game's own creative tabs, in their order.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class CreativeModeTabs {
    /** BUILDING_BLOCKS. */
    public static final ResourceKey<CreativeModeTab> f_256788_ = key("building_blocks");
    /** COMBAT. */
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");
    private static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = key("food_and_drinks");

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.f_279569_, new ResourceLocation(name));
    }

    /**
     * Registers the game's tabs, before any mod's.
     */
    public static void bootstrap() {
        // Only three tabs are registered here, with a title and nothing else; Minecraft registers
        // all its tabs with icons and contents.
        for (ResourceKey<CreativeModeTab> key : new ResourceKey[] {f_256788_, f_256797_, FOOD_AND_DRINKS}) {
            ForgeRegistries.CREATIVE_MODE_TABS.register(key.location(),
                    CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup." + key.location().getPath())).m_257652_());
        }
    }
}
