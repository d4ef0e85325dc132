/*
 * Stores each entity's stagger state in a compound under its persistent data: an int duration and
 * a float stagger health clamped to between 0 and m_21233_. Damage lowers stagger health; when it
 * reaches zero on a hit that leaves health above zero, the entity is staggered for
 * STAGGER_DURATION_TICKS if not already, and the bar restarts. tickStagger is meant to run once
 * per tick: it reapplies movement restrictions and counts the duration down. When the duration
 * runs out, its key is removed while the health key remains.
 */
package branofen.stagger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public final class StaggerKeyword {
    /**
     * 100 ticks, shown by the set command as 100 / 20 = 5 seconds.
     */
    public static final int STAGGER_DURATION_TICKS = 100;

    private static final String STAGGER_TAG = "branofen_stagger";
    private static final String DURATION_TAG = "Duration";
    private static final String HEALTH_TAG = "Health";

    private StaggerKeyword() {
    }

    public static boolean hasStagger(LivingEntity entity) {
        return getRemainingTicks(entity) > 0;
    }

    /**
     * A missing compound gives 0, and negative stored values are raised to 0, so only a positive
     * duration counts as staggered.
     */
    public static int getRemainingTicks(LivingEntity entity) {
        CompoundTag staggerTag = getStaggerTag(entity, false);
        return staggerTag == null ? 0 : Math.max(0, staggerTag.m_128451_(DURATION_TAG));
    }

    public static float getMaxStaggerHealth(LivingEntity entity) {
        return entity.m_21233_();
    }

    /**
     * Falls back to the current m_21223_ value when no health key is stored, so an untouched
     * entity's bar equals its health.
     */
    public static float getStaggerHealth(LivingEntity entity) {
        CompoundTag staggerTag = getStaggerTag(entity, false);
        if (staggerTag != null && staggerTag.m_128441_(HEALTH_TAG)) {
            return clampStaggerHealth(entity, staggerTag.m_128457_(HEALTH_TAG));
        }

        return clampStaggerHealth(entity, entity.m_21223_());
    }

    public static void setStagger(LivingEntity entity) {
        setStagger(entity, STAGGER_DURATION_TICKS);
    }

    /**
     * A non-positive duration clears the stagger instead of storing it. Health is seeded only when
     * absent, so staggering again keeps the current bar.
     */
    public static void setStagger(LivingEntity entity, int durationTicks) {
        if (durationTicks <= 0) {
            clearStagger(entity);
            return;
        }

        CompoundTag staggerTag = getStaggerTag(entity, true);
        staggerTag.m_128405_(DURATION_TAG, durationTicks);
        if (!staggerTag.m_128441_(HEALTH_TAG)) {
            staggerTag.m_128350_(HEALTH_TAG, clampStaggerHealth(entity, entity.m_21223_()));
        }
    }

    /**
     * Removes only the duration; the compound and its health key stay, so the bar carries over
     * between staggers.
     */
    public static void clearStagger(LivingEntity entity) {
        CompoundTag staggerTag = getStaggerTag(entity, false);
        if (staggerTag == null) {
            return;
        }

        staggerTag.m_128473_(DURATION_TAG);
    }

    public static void setStaggerHealth(LivingEntity entity, float staggerHealth) {
        CompoundTag staggerTag = getStaggerTag(entity, true);
        staggerTag.m_128350_(HEALTH_TAG, clampStaggerHealth(entity, staggerHealth));
    }

    public static void resetStaggerHealth(LivingEntity entity) {
        setStaggerHealth(entity, entity.m_21223_());
    }

    /**
     * The next-cycle value is health minus damage, floored at 0: 20 health and 6 damage restart a
     * broken bar at 14, while a hit that brings health to zero never counts as a break.
     */
    public static boolean applyDamageToStagger(LivingEntity entity, float damageAmount) {
        float remainingHealth = Math.max(0.0F, entity.m_21223_() - damageAmount);
        return applyStaggerDamage(entity, damageAmount, remainingHealth);
    }

    /**
     * The bar restarts at the current health because this damage does not touch health.
     */
    public static boolean applyDirectStaggerDamage(LivingEntity entity, float damageAmount) {
        return applyStaggerDamage(entity, damageAmount, entity.m_21223_());
    }

    /**
     * Returns true whenever the entity was staggered on entry, including the tick on which the
     * stagger ends.
     */
    public static boolean tickStagger(LivingEntity entity) {
        if (!hasStagger(entity)) {
            return false;
        }

        applyRestrictions(entity);

        CompoundTag staggerTag = getStaggerTag(entity, false);
        if (staggerTag == null) {
            return false;
        }

        int duration = staggerTag.m_128451_(DURATION_TAG);
        // A duration of 1 removes the key instead of storing 0, so expiry leaves no duration
        // behind.
        if (duration <= 1) {
            clearStagger(entity);
        } else {
            staggerTag.m_128405_(DURATION_TAG, duration - 1);
        }

        return true;
    }

    /**
     * Called every staggered tick so the zeroed motion, inputs and short 5-tick effect keep
     * renewing. Mobs also get their navigation stopped and their target set to null.
     */
    public static void applyRestrictions(LivingEntity entity) {
        entity.m_20256_(Vec3.f_82478_);
        entity.f_19864_ = true;
        entity.m_6858_(false);
        entity.f_19789_ = 0.0F;
        entity.f_20900_ = 0.0F;
        entity.f_20901_ = 0.0F;
        entity.f_20902_ = 0.0F;
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 255, false, false, false));

        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
        }
    }

    /**
     * With create false, a missing compound yields null, so read-only callers never add a tag;
     * with create true, an empty compound is inserted first.
     */
    private static CompoundTag getStaggerTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(STAGGER_TAG)) {
            if (!create) {
                return null;
            }

            persistentData.m_128365_(STAGGER_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(STAGGER_TAG);
    }

    /**
     * With a maximum of 20, an input of 25 gives 20 and an input of -3 gives 0.
     */
    private static float clampStaggerHealth(LivingEntity entity, float staggerHealth) {
        return Math.max(0.0F, Math.min(staggerHealth, getMaxStaggerHealth(entity)));
    }

    // Returns true when the stagger bar broke; the bar then restarts at nextCycleHealth
    private static boolean applyStaggerDamage(LivingEntity entity, float damageAmount, float nextCycleHealth) {
        // Zero or negative damage, or an entity failing m_6084_, leaves the bar untouched.
        if (damageAmount <= 0.0F || !entity.m_6084_()) {
            return false;
        }

        float nextStaggerHealth = getStaggerHealth(entity) - damageAmount;
        setStaggerHealth(entity, nextStaggerHealth);
        // A bar of 5 hit for 8 is stored as 0; with nextCycleHealth 12 it breaks and resets to 12.
        // If nextCycleHealth were 0, the bar would stay at 0 with no break.
        if (nextStaggerHealth > 0.0F || nextCycleHealth <= 0.0F) {
            return false;
        }

        // An entity that is already staggered keeps its remaining duration, but the bar still
        // resets and true is returned.
        if (!hasStagger(entity)) {
            setStagger(entity);
        }

        setStaggerHealth(entity, nextCycleHealth);
        return true;
    }
}
