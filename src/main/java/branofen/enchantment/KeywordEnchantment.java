/*
 * Defines an uncommon main-hand weapon enchantment whose top level is set per instance and whose
 * two cost values grow linearly with level.
 */
package branofen.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class KeywordEnchantment extends Enchantment {
    private final int maxLevel;

    public KeywordEnchantment(int maxLevel) {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[] {EquipmentSlot.MAINHAND});
        this.maxLevel = maxLevel;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 1 and level 5 gives 33; the next method adds 20.
        return 1 + (level - 1) * 8;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 20;
    }

    @Override
    public int m_6586_() {
        return maxLevel;
    }
}
