// Stand-in for Minecraft 1.20.1 (stubs/): a living entity: health, effects, a main-hand item and Forge's damage pipeline.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class LivingEntity extends Entity {
    /**
     * Max health is fixed at 20 here; Minecraft reads it from the entity's max-health attribute.
     */
    private static final float MAX_HEALTH = 20.0F;
    private static final double KNOCKBACK = 0.4D;

    private float health = MAX_HEALTH;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack mainHandItem = new ItemStack(Items.IRON_SWORD);

    /** xxa, yya, zza: strafe, vertical and forward movement input. */
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;

    public LivingEntity(Level level, String name, double x, double y, double z) {
        super(level, name, x, y, z);
    }

    @Override
    protected Entity create(Level level) {
        return new LivingEntity(level, getName(), m_20185_(), m_20186_(), m_20189_());
    }

    /** getMainHandItem. */
    public ItemStack m_21205_() {
        return mainHandItem;
    }

    /** getHealth. */
    public float m_21223_() {
        return health;
    }

    /** getMaxHealth. */
    public float m_21233_() {
        return MAX_HEALTH;
    }

    /** addEffect: replaces an effect of the same kind. */
    public boolean m_7292_(MobEffectInstance effect) {
        // The new instance always replaces whatever was there. Minecraft's addEffect merges into
        // an existing effect of the same kind, and it can return false.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects.values();
    }

    public void tickEffects() {
        effects.values().removeIf(effect -> !effect.tick());
    }

    /** hasLineOfSight: no blocks stand in the way. */
    public boolean m_142582_(Entity other) {
        // Only the two levels are compared; Minecraft also casts a ray between the eyes and
        // returns false when a block lies in between.
        return other.m_9236_() == m_9236_();
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /**
     * hurt, in Forge's order: attack, hurt and damage events, then health drops, a hit with an
     * attacker knocks back, and at 0 health the entity dies and leaves both levels.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || !m_6084_()) {
            return false;
        }
        IEventBus bus = MinecraftForge.EVENT_BUS;
        if (bus.post(new LivingAttackEvent(this, source, amount))) {
            m_9236_().out().println(getName() + ": attack cancelled");
            return false;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (bus.post(hurt) || hurt.getAmount() <= 0.0F) {
            return false;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (bus.post(damage) || damage.getAmount() <= 0.0F) {
            return false;
        }
        health = Math.max(0.0F, health - damage.getAmount());
        m_9236_().out().println(getName() + " takes " + damage.getAmount() + " (" + source + "), health " + health);
        Entity attacker = source.m_7639_();
        if (attacker != null && !bus.post(new LivingKnockBackEvent(this))) {
            Vec3 away = new Vec3(m_20185_() - attacker.m_20185_(), 0.0D, m_20189_() - attacker.m_20189_()).m_82541_().m_82490_(KNOCKBACK);
            m_20256_(new Vec3(away.f_82479_, KNOCKBACK, away.f_82481_));
        }
        if (health <= 0.0F && super.m_6084_() && !bus.post(new LivingDeathEvent(this, source))) {
            m_9236_().out().println(getName() + " died");
            m_9236_().removeEntity(this);
        }
        return true;
    }
}
