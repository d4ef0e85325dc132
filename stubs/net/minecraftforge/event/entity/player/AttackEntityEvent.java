// Stand-in for Forge (stubs/): posted when a player starts a melee attack.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class AttackEntityEvent extends PlayerEvent {
    public AttackEntityEvent(LivingEntity player) {
        super(player);
    }
}
