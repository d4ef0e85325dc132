// Stand-in for Minecraft 1.20.1 (stubs/): a mob: a living entity with a path and a target. A hurt mob targets its attacker.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;

    public Mob(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    /** getNavigation. */
    public PathNavigation m_21573_() {
        return navigation;
    }

    /** setTarget. */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
            target = attacker;
        }
        return hurt;
    }
}
