/*
 * Keeps a critical-hit status on a living entity as a potency and a count in its persistent data,
 * with no timer and no network packets. triggerOnHit uses it up: when the holder hits, it rolls a
 * chance of five percent per potency point. On success, it passes one critical to
 * CriticalSystem.addPendingCritical and spends one count.
 */
package branofen.keyword.poise;

import branofen.critical.CriticalSystem;
import branofen.keyword.KeywordLimits;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class PoiseKeyword {
    private static final String POISE_TAG = "branofen_poise";
    private static final String POTENCY_TAG = "Potency";
    private static final String COUNT_TAG = "Count";
    /**
     * Chance per potency point. For example, potency 4 gives 0.2, and 20 or more reaches the cap
     * of 1.0. PoiseKeywordEvents shows the same rate as an integer percent, so both must change
     * together.
     */
    private static final float CRITICAL_CHANCE_PER_POTENCY = 0.05F;

    private PoiseKeyword() {
    }

    public static boolean hasPoise(LivingEntity entity) {
        return getPotency(entity) > 0 && getCount(entity) > 0;
    }

    public static int getPotency(LivingEntity entity) {
        CompoundTag poiseTag = getPoiseTag(entity, false);
        return poiseTag == null ? 0 : KeywordLimits.clampPotency(poiseTag.m_128451_(POTENCY_TAG));
    }

    public static int getCount(LivingEntity entity) {
        CompoundTag poiseTag = getPoiseTag(entity, false);
        return poiseTag == null ? 0 : KeywordLimits.clampCount(poiseTag.m_128451_(COUNT_TAG));
    }

    /**
     * Non-positive input clears the status. Otherwise potency and count are clamped before they
     * are stored.
     */
    public static void setPoise(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            clearPoise(entity);
            return;
        }

        CompoundTag poiseTag = getPoiseTag(entity, true);
        poiseTag.m_128405_(POTENCY_TAG, KeywordLimits.clampPotency(potency));
        poiseTag.m_128405_(COUNT_TAG, KeywordLimits.clampCount(count));
    }

    public static void addPoise(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            return;
        }

        setPoise(entity, getPotency(entity) + potency, getCount(entity) + count);
    }

    public static void clearPoise(LivingEntity entity) {
        entity.getPersistentData().m_128473_(POISE_TAG);
    }

    public static boolean triggerOnHit(LivingEntity attacker) {
        if (!hasPoise(attacker)) {
            return false;
        }

        // Roll a critical with a chance scaled by potency; a success consumes one count
        int potency = getPotency(attacker);
        int count = getCount(attacker);
        // Capped at 1.0, where any roll below 1.0 succeeds. A roll equal to or above the chance is
        // a miss and leaves the count untouched.
        float criticalChance = Math.min(1.0F, potency * CRITICAL_CHANCE_PER_POTENCY);
        if (criticalChance <= 0.0F || attacker.m_217043_().m_188501_() >= criticalChance) {
            return false;
        }

        CriticalSystem.addPendingCritical(attacker, 1);
        if (count <= 1) {
            clearPoise(attacker);
        } else {
            // Writes back the potency read above, so only the count drops. For example, potency 3
            // and count 2 become potency 3 and count 1.
            setPoise(attacker, potency, count - 1);
        }
        return true;
    }

    /**
     * With create false, returns null instead of creating the tag, so reads never add an empty
     * one.
     */
    private static CompoundTag getPoiseTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(POISE_TAG)) {
            if (!create) {
                return null;
            }
            persistentData.m_128365_(POISE_TAG, new CompoundTag());
        }
        return persistentData.m_128469_(POISE_TAG);
    }
}
