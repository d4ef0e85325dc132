// Stand-in for Minecraft 1.20.1 (stubs/): the enchanted book.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    /** createForEnchantment. */
    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        // Minecraft stores it as a stored enchantment instead.
        book.enchant(instance.enchantment(), instance.level());
        return book;
    }
}
