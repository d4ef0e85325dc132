/*
 * Keeps a sinking status on a living entity as a potency and a count in its own nested
 * persistent-data tag, with the same read, write, stack and clear rules as rupture. On a hit,
 * triggerOnHit lowers the entity's sanity through SanitySystem by the potency and spends one
 * count. When no count remains, it removes the tag. Every write or removal of an existing tag ends
 * in KeywordSync.syncAll.
 */
package branofen.keyword.sinking;

import branofen.keyword.KeywordLimits;
import branofen.keyword.KeywordSync;
import branofen.sanity.SanitySystem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class SinkingKeyword {
    /**
     * Entry removed whole by clearSinking; its absence makes both getters return 0.
     */
    private static final String SINKING_TAG = "branofen_sinking";

    private static final String POTENCY_TAG = "Potency";
    private static final String COUNT_TAG = "Count";

    private SinkingKeyword() {}

    public static boolean hasSinking(LivingEntity entity) {
        return getPotency(entity) > 0 && getCount(entity) > 0;
    }

    public static int getPotency(LivingEntity entity) {
        CompoundTag sinkingTag = getSinkingTag(entity, false);

        if (sinkingTag == null) {
            return 0;
        }

        return KeywordLimits.clampPotency(sinkingTag.m_128451_(POTENCY_TAG));
    }

    public static int getCount(LivingEntity entity) {
        CompoundTag sinkingTag = getSinkingTag(entity, false);

        if (sinkingTag == null) {
            return 0;
        }

        return KeywordLimits.clampCount(sinkingTag.m_128451_(COUNT_TAG));
    }

    /**
     * A nonpositive potency or count clears instead of storing zero; otherwise both values are
     * clamped by KeywordLimits, then synced.
     */
    public static void setSinking(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            clearSinking(entity);
            return;
        }

        CompoundTag sinkingTag = getSinkingTag(entity, true);

        sinkingTag.m_128405_(POTENCY_TAG, KeywordLimits.clampPotency(potency));
        sinkingTag.m_128405_(COUNT_TAG, KeywordLimits.clampCount(count));

        KeywordSync.syncAll(entity);
    }

    /**
     * Adds to the current values, e.g. 1/2 plus 2/2 stores 3/4 before clamping; nonpositive
     * increments are ignored rather than clearing.
     */
    public static void addSinking(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            return;
        }

        setSinking(
            entity,
            getPotency(entity) + potency,
            getCount(entity) + count
        );
    }

    public static void clearSinking(LivingEntity entity) {
        boolean hadTag = getSinkingTag(entity, false) != null;

        entity.getPersistentData().m_128473_(SINKING_TAG);

        if (hadTag) {
            KeywordSync.syncAll(entity);
        }
    }

    /**
     * Costs sanity equal to potency on each hit while potency stays fixed. At 3/2, a hit subtracts
     * 3 and leaves 3/1; the next hit subtracts 3 more and removes the tag.
     */
    public static boolean triggerOnHit(LivingEntity entity) {
        if (!hasSinking(entity)) {
            return false;
        }

        int potency = getPotency(entity);
        int count = getCount(entity);

        SanitySystem.addSanity(entity, -potency);

        if (count <= 1) {
            clearSinking(entity);
        } else {
            setSinking(entity, potency, count - 1);
        }

        return true;
    }

    /**
     * Only setSinking passes create true, so getters and clearSinking never leave an empty tag
     * behind.
     */
    private static CompoundTag getSinkingTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();

        if (!persistentData.m_128441_(SINKING_TAG)) {
            if (!create) {
                return null;
            }

            persistentData.m_128365_(SINKING_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(SINKING_TAG);
    }
}
