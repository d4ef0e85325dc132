// Stand-in for Forge (stubs/): a step of LivingEntity's damage pipeline, posted next; it may change the amount.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends LivingDamageStepEvent {
    public LivingHurtEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity, source, amount);
    }
}
