// Stand-in for Minecraft 1.20.1 (stubs/): a stack of one item with its enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    private final Item item;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public void enchant(Enchantment enchantment, int level) {
        // Enchanting again replaces the level; Minecraft appends another entry to the item's tag.
        enchantments.put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }
}
