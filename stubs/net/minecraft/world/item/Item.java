// Stand-in for Minecraft 1.20.1 (stubs/): an item.
package net.minecraft.world.item;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /** getDefaultInstance. */
    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public static class Properties {
        private int maxStackSize = 64;

        /** stacksTo. */
        public Properties m_41487_(int maxStackSize) {
            // No check is made here; Minecraft throws when a stackable item also has durability.
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
