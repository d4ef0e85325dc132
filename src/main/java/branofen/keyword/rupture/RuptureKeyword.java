/*
 * Keeps a rupture status on a living entity as a potency and a count, stored in a nested tag of
 * its persistent data, and spends that status on hits. Reads go through getRuptureTag without
 * creating the tag and report 0 when it is absent. Writes go through setRupture, which clamps both
 * values, stores them and then calls KeywordSync.syncAll. triggerOnHit deals damage equal to
 * potency and lowers count by one, removing the tag once the last count is spent.
 */
package branofen.keyword.rupture;

import branofen.keyword.KeywordLimits;
import branofen.keyword.KeywordSync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class RuptureKeyword {
    /**
     * Key of the nested compound in the entity's persistent data; clearRupture removes this whole
     * entry.
     */
    private static final String RUPTURE_TAG = "branofen_rupture";

    private static final String POTENCY_TAG = "Potency";
    private static final String COUNT_TAG = "Count";
    private RuptureKeyword() {}

    /**
     * True only when both stored values are above 0, so a tag holding potency with a count of 0
     * reads as no rupture.
     */
    public static boolean hasRupture(LivingEntity entity) {
        return getPotency(entity) > 0 && getCount(entity) > 0;
    }

    public static int getPotency(LivingEntity entity) {
        CompoundTag ruptureTag = getRuptureTag(entity, false);

        if (ruptureTag == null) {
            return 0;
        }

        return KeywordLimits.clampPotency(ruptureTag.m_128451_(POTENCY_TAG));
    }

    public static int getCount(LivingEntity entity) {
        CompoundTag ruptureTag = getRuptureTag(entity, false);

        if (ruptureTag == null) {
            return 0;
        }

        return KeywordLimits.clampCount(ruptureTag.m_128451_(COUNT_TAG));
    }

    /**
     * A nonpositive potency or count removes the tag rather than storing a zero; otherwise both
     * values pass through the KeywordLimits clamps before the sync.
     */
    public static void setRupture(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            clearRupture(entity);
            return;
        }

        CompoundTag ruptureTag = getRuptureTag(entity, true);

        ruptureTag.m_128405_(POTENCY_TAG, KeywordLimits.clampPotency(potency));
        ruptureTag.m_128405_(COUNT_TAG, KeywordLimits.clampCount(count));

        KeywordSync.syncAll(entity);
    }

    /**
     * Stacks onto the current values: 2/3 plus 1/1 stores 3/4, clamped by setRupture. Nonpositive
     * increments return without clearing. A sum that overflows int turns negative and so clears
     * the tag.
     */
    public static void addRupture(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            return;
        }

        setRupture(
            entity,
            getPotency(entity) + potency,
            getCount(entity) + count
        );
    }

    /**
     * syncAll runs only when a tag was present, so clearing an entity that has no rupture sends
     * nothing.
     */
    public static void clearRupture(LivingEntity entity) {
        boolean hadTag = getRuptureTag(entity, false) != null;

        entity.getPersistentData().m_128473_(RUPTURE_TAG);

        if (hadTag) {
            KeywordSync.syncAll(entity);
        }
    }

    public static boolean triggerOnHit(LivingEntity entity) {
        if (!hasRupture(entity)) {
            return false;
        }

        int potency = getPotency(entity);
        int count = getCount(entity);

        // Damage equals potency. Potency is kept and one count is spent, so 4 potency / 3 count
        // deals 4 and leaves 4/2. This runs inside the hit's own damage, so the invulnerability
        // window that the hit just opened is reset first; else this hurt is rejected or reduced.
        entity.f_19802_ = 0;
        entity.m_6469_(entity.m_269291_().m_269264_(), potency);

        if (count <= 1) {
            clearRupture(entity);
        } else {
            setRupture(entity, potency, count - 1);
        }

        return true;
    }

    /**
     * Reads and clearRupture pass create false, so a lookup never adds an empty tag; only
     * setRupture passes true.
     */
    private static CompoundTag getRuptureTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();

        if (!persistentData.m_128441_(RUPTURE_TAG)) {
            if (!create) {
                return null;
            }

            persistentData.m_128365_(RUPTURE_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(RUPTURE_TAG);
    }
}
