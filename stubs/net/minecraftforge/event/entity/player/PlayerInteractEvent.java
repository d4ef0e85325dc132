// Stand-in for Forge (stubs/): player interactions.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;

/**
 * Carries only the player; Forge's interact events also carry the hand and position.
 */
public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(LivingEntity player) {
        super(player);
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(LivingEntity player) {
            super(player);
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(LivingEntity player) {
            super(player);
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(LivingEntity player) {
            super(player);
        }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(LivingEntity player) {
            super(player);
        }
    }

    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public EntityInteractSpecific(LivingEntity player) {
            super(player);
        }
    }
}
