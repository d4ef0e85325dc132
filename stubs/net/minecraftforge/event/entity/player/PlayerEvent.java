// Stand-in for Forge (stubs/): player events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    /**
     * Takes any LivingEntity, where Forge's PlayerEvent takes a Player.
     */
    public PlayerEvent(LivingEntity player) {
        super(player);
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(LivingEntity player) {
            super(player);
        }
    }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public StartTracking(LivingEntity player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }

    /**
     * Posted when a player respawns: getEntity() is the new player, getOriginal() the old one.
     */
    public static class Clone extends PlayerEvent {
        private final LivingEntity original;

        /**
         * Forge's Clone also takes whether the old player died.
         */
        public Clone(LivingEntity player, LivingEntity original) {
            super(player);
            this.original = original;
        }

        public LivingEntity getOriginal() {
            return original;
        }
    }
}
