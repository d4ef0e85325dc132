// Stand-in for Minecraft 1.20.1 (stubs/): the level's damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    /** magic. */
    public DamageSource m_269264_() {
        return new DamageSource("magic", null);
    }
}
