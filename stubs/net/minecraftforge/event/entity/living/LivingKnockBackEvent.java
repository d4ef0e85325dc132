// Stand-in for Forge (stubs/): posted before a hit knocks its target back.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent {
    public LivingKnockBackEvent(LivingEntity entity) {
        super(entity);
    }
}
