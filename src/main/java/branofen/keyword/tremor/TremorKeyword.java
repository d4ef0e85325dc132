/*
 * Stores Tremor as a potency and count pair in a nested tag inside the entity's persistent data,
 * and spends it one burst at a time. Reads never create the nested tag. Writes clamp both values
 * and then call KeywordSync.syncAll, and any write with a non-positive value removes the tag
 * instead. triggerBurst turns one count into direct Stagger damage through StaggerKeyword.
 */
package branofen.keyword.tremor;

import branofen.keyword.KeywordLimits;
import branofen.keyword.KeywordSync;
import branofen.stagger.StaggerKeyword;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Shared Tremor state storage.
 *
 * Tremor is a repeating burst of direct Stagger damage.
 * Each burst deals its potency as direct Stagger damage and uses up one count.
 *
 * State is stored in the living entity's persistent data.
 */
public final class TremorKeyword {
    private static final String TREMOR_TAG = "branofen_tremor";
    private static final String POTENCY_TAG = "Potency";
    private static final String COUNT_TAG = "Count";

    private TremorKeyword() {
    }

    /**
     * Both values must be positive, so a stored potency with a zero count still counts as no
     * Tremor.
     */
    public static boolean hasTremor(LivingEntity entity) {
        return getPotency(entity) > 0 && getCount(entity) > 0;
    }

    public static int getPotency(LivingEntity entity) {
        CompoundTag tremorTag = getTremorTag(entity, false);
        // A missing tag reads as 0 without creating the tag, and stored values pass through the
        // same clamp that is used on write.
        return tremorTag == null ? 0 : KeywordLimits.clampPotency(tremorTag.m_128451_(POTENCY_TAG));
    }

    public static int getCount(LivingEntity entity) {
        CompoundTag tremorTag = getTremorTag(entity, false);
        return tremorTag == null ? 0 : KeywordLimits.clampCount(tremorTag.m_128451_(COUNT_TAG));
    }

    public static void setTremor(LivingEntity entity, int potency, int count) {
        // A zero or negative value in either slot removes all Tremor; for example, setTremor(e, 5,
        // 0) clears it.
        if (potency <= 0 || count <= 0) {
            clearTremor(entity);
            return;
        }

        CompoundTag tremorTag = getTremorTag(entity, true);
        tremorTag.m_128405_(POTENCY_TAG, KeywordLimits.clampPotency(potency));
        tremorTag.m_128405_(COUNT_TAG, KeywordLimits.clampCount(count));
        KeywordSync.syncAll(entity);
    }

    public static void addTremor(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            return;
        }

        // Adds to the current clamped values and lets setTremor clamp the sum: a stored 3 and 2
        // plus 4 and 1 gives 7 and 3 before clamping.
        setTremor(
            entity,
            getPotency(entity) + potency,
            getCount(entity) + count
        );
    }

    public static void clearTremor(LivingEntity entity) {
        // Checked before removal so that a sync is sent only when there was something to remove.
        boolean hadTremorTag = getTremorTag(entity, false) != null;
        entity.getPersistentData().m_128473_(TREMOR_TAG);
        if (hadTremorTag) {
            KeywordSync.syncAll(entity);
        }
    }

    public static boolean triggerBurst(LivingEntity entity) {
        if (!hasTremor(entity)) {
            return false;
        }

        int potency = getPotency(entity);
        int count = getCount(entity);

        // A burst leaves potency unchanged: potency 4 with count 3 deals 4 and leaves 4 and 2.
        StaggerKeyword.applyDirectStaggerDamage(entity, potency);

        // The last count clears the tag rather than writing a zero count.
        if (count <= 1) {
            clearTremor(entity);
        } else {
            setTremor(entity, potency, count - 1);
        }

        return true;
    }

    private static CompoundTag getTremorTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();

        // With create false, a missing tag yields null, which the getters turn into 0.
        if (!persistentData.m_128441_(TREMOR_TAG)) {
            if (!create) {
                return null;
            }
            persistentData.m_128365_(TREMOR_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(TREMOR_TAG);
    }
}
