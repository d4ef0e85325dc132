// Stand-in for Forge (stubs/): what the attack, hurt and damage steps of LivingEntity's damage
// pipeline share: the source and the amount, which the hurt and damage steps may change.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageStepEvent extends LivingEvent {
    private final DamageSource source;
    private float amount;

    protected LivingDamageStepEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
