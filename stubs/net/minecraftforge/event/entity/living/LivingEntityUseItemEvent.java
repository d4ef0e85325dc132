// Stand-in for Forge (stubs/): item use by a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/**
 * Carries no item or duration, unlike Forge's.
 */
public class LivingEntityUseItemEvent extends LivingEvent {
    public LivingEntityUseItemEvent(LivingEntity entity) {
        super(entity);
    }

    public static class Start extends LivingEntityUseItemEvent {
        public Start(LivingEntity entity) {
            super(entity);
        }
    }

    public static class Tick extends LivingEntityUseItemEvent {
        public Tick(LivingEntity entity) {
            super(entity);
        }
    }
}
