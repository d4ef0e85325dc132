// Stand-in for Minecraft 1.20.1 (stubs/): the status effects that the mod uses.
package net.minecraft.world.effect;

public final class MobEffects {
    /** MOVEMENT_SLOWDOWN. */
    public static final MobEffect f_19597_ = new MobEffect("slowness");

    private MobEffects() {
    }
}
