// Stand-in for Minecraft 1.20.1 (stubs/): reads enchantments off items.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** getItemEnchantmentLevel: 0 when absent. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.getEnchantments().getOrDefault(enchantment, 0);
    }
}
