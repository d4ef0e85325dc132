// Stand-in for Minecraft 1.20.1 (stubs/): equipment slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND
}
