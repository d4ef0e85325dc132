/*
 * Stores bleed as a potency and count pair in a sub-tag of the entity's persistent data, and
 * applies it when the entity attacks. Reads clamp the stored values and return 0 when the sub-tag
 * is absent. All writes pass through setBleed, which removes the tag when either value is not
 * positive, otherwise clamps both values and syncs them to clients. addBleed stacks onto the
 * current values, and triggerOnAttack spends them.
 */
package branofen.keyword.bleed;

import branofen.keyword.KeywordLimits;
import branofen.keyword.KeywordSync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class BleedKeyword {
    private static final String BLEED_TAG = "branofen_bleed";
    private static final String POTENCY_TAG = "Potency";
    private static final String COUNT_TAG = "Count";

    private BleedKeyword() {
    }

    /**
     * Both values must be positive. A stored count of 0 counts as no bleed.
     */
    public static boolean hasBleed(LivingEntity entity) {
        return getPotency(entity) > 0 && getCount(entity) > 0;
    }

    public static int getPotency(LivingEntity entity) {
        CompoundTag bleedTag = getBleedTag(entity, false);
        return bleedTag == null ? 0 : KeywordLimits.clampPotency(bleedTag.m_128451_(POTENCY_TAG));
    }

    public static int getCount(LivingEntity entity) {
        CompoundTag bleedTag = getBleedTag(entity, false);
        return bleedTag == null ? 0 : KeywordLimits.clampCount(bleedTag.m_128451_(COUNT_TAG));
    }

    public static void setBleed(LivingEntity entity, int potency, int count) {
        // Zero or negative input removes the tag instead of storing an inert entry.
        if (potency <= 0 || count <= 0) {
            clearBleed(entity);
            return;
        }

        CompoundTag bleedTag = getBleedTag(entity, true);
        bleedTag.m_128405_(POTENCY_TAG, KeywordLimits.clampPotency(potency));
        bleedTag.m_128405_(COUNT_TAG, KeywordLimits.clampCount(count));
        KeywordSync.syncAll(entity);
    }

    public static void addBleed(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            return;
        }

        // The sums are clamped inside setBleed. For example, stored potency 95 plus 10 stores 99.
        setBleed(entity, getPotency(entity) + potency, getCount(entity) + count);
    }

    public static void clearBleed(LivingEntity entity) {
        // Syncs only when a tag existed, so clearing an entity without bleed sends no packet.
        boolean hadBleedTag = getBleedTag(entity, false) != null;
        entity.getPersistentData().m_128473_(BLEED_TAG);
        if (hadBleedTag) {
            KeywordSync.syncAll(entity);
        }
    }

    /**
     * Deals the bleed potency as damage to the entity every time it attacks, then consumes one bleed count.
     */
    public static boolean triggerOnAttack(LivingEntity attacker) {
        if (!hasBleed(attacker)) {
            return false;
        }

        int potency = getPotency(attacker);
        int count = getCount(attacker);

        // Damage equals the potency. For example, potency 5 with count 3 deals 5 and leaves 5/2,
        // and a later attack at count 1 deals 5 and clears the tag.
        attacker.m_6469_(attacker.m_269291_().m_269264_(), potency);

        if (count <= 1) {
            clearBleed(attacker);
        } else {
            setBleed(attacker, potency, count - 1);
        }
        return true;
    }

    /**
     * With create false, an absent tag yields null, so reads never add empty tags. With create
     * true, an empty tag is inserted first.
     */
    private static CompoundTag getBleedTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(BLEED_TAG)) {
            if (!create) {
                return null;
            }
            persistentData.m_128365_(BLEED_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(BLEED_TAG);
    }
}
