// Stand-in for Forge (stubs/): a step of LivingEntity's damage pipeline, posted first; cancelled, the hit deals no damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingAttackEvent extends LivingDamageStepEvent {
    public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity, source, amount);
    }
}
