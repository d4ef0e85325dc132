// Stand-in for Minecraft 1.20.1 (stubs/): the game's own items that the stand-in uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    /**
     * A plain Item here; Minecraft makes it a SwordItem.
     */
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().m_41487_(1)));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
