/*
 * Stores a damage-over-time status on a living entity as a potency, a remaining count and a
 * countdown timer, all kept in one compound tag inside the entity's persistent data. setBurn and
 * addBurn write clamped values. tickBurn, run each server tick per entity by BurnKeywordEvents,
 * counts the timer down; when it expires, it deals potency damage and spends one count. clearBurn
 * removes the tag. Each server-side change to potency or count ends in syncBurn, which sends both
 * values to clients, but the timer is never sent.
 */
package branofen.keyword.burn;

import branofen.keyword.KeywordLimits;
import branofen.network.BurnSyncPacket;
import branofen.network.ModNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

public final class BurnKeyword {
    /**
     * Ticks between damage pulses. tickBurn fires once the timer is 1 or less, so a timer set to
     * 100 makes damage land on the 100th tick after it was set.
     */
    public static final int BURN_INTERVAL_TICKS = 100;

    private static final String BURN_TAG = "branofen_burn";
    private static final String POTENCY_TAG = "Potency";
    private static final String COUNT_TAG = "Count";
    private static final String TIMER_TAG = "Timer";

    private BurnKeyword() {
    }

    public static boolean hasBurn(LivingEntity entity) {
        // Both values must be positive after clamping. A missing tag reads as zero for each, so an
        // entity that was never burned reports false.
        return getPotency(entity) > 0 && getCount(entity) > 0;
    }

    public static int getPotency(LivingEntity entity) {
        CompoundTag burnTag = getBurnTag(entity, false);
        return burnTag == null ? 0 : KeywordLimits.clampPotency(burnTag.m_128451_(POTENCY_TAG));
    }

    public static int getCount(LivingEntity entity) {
        CompoundTag burnTag = getBurnTag(entity, false);
        return burnTag == null ? 0 : KeywordLimits.clampCount(burnTag.m_128451_(COUNT_TAG));
    }

    /**
     * Replaces rather than adds. A non-positive potency or count clears the status instead of
     * storing it.
     */
    public static void setBurn(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            clearBurn(entity);
            return;
        }

        CompoundTag burnTag = getBurnTag(entity, true);
        burnTag.m_128405_(POTENCY_TAG, KeywordLimits.clampPotency(potency));
        burnTag.m_128405_(COUNT_TAG, KeywordLimits.clampCount(count));
        // The timer is restarted only when it is not already running, so reapplying burn
        // mid-countdown keeps the current pulse schedule.
        if (burnTag.m_128451_(TIMER_TAG) <= 0) {
            burnTag.m_128405_(TIMER_TAG, BURN_INTERVAL_TICKS);
        }

        if (!entity.m_9236_().m_5776_()) {
            syncBurn(entity);
        }
    }

    public static void addBurn(LivingEntity entity, int potency, int count) {
        if (potency <= 0 || count <= 0) {
            return;
        }

        // Sums with the current clamped values, and setBurn clamps the totals again. For example,
        // potency 3 and count 2 plus 1 and 4 store potency 4 and count 6, if that is within the
        // limits.
        setBurn(entity, getPotency(entity) + potency, getCount(entity) + count);
    }

    public static void clearBurn(LivingEntity entity) {
        // Checked before removal so a packet is sent only when there was something to clear.
        boolean hadBurnTag = getBurnTag(entity, false) != null;
        entity.getPersistentData().m_128473_(BURN_TAG);
        if (hadBurnTag && !entity.m_9236_().m_5776_()) {
            syncBurn(entity);
        }
    }

    public static boolean tickBurn(LivingEntity entity) {
        if (!hasBurn(entity)) {
            return false;
        }

        CompoundTag burnTag = getBurnTag(entity, false);
        if (burnTag == null) {
            return false;
        }

        int timer = burnTag.m_128451_(TIMER_TAG);
        // A timer of 2 or more just counts down. A timer of 1, 0 or absent falls through and
        // fires, so a missing Timer field fires on the next tick.
        if (timer > 1) {
            burnTag.m_128405_(TIMER_TAG, timer - 1);
            return false;
        }

        // Interval elapsed: deal potency as magic damage and consume one count
        int potency = getPotency(entity);
        int count = getCount(entity);
        // The count is spent whatever the hurt call returns, so a blocked or cancelled hit still
        // uses up a pulse.
        entity.m_6469_(entity.m_269291_().m_269264_(), potency);

        // On the last count, clearBurn removes the tag and syncs, and because the tag is already
        // gone the packet carries zeros.
        if (count <= 1) {
            clearBurn(entity);
        } else {
            burnTag.m_128405_(COUNT_TAG, count - 1);
            burnTag.m_128405_(TIMER_TAG, BURN_INTERVAL_TICKS);
            // Timer changes alone are never synced; only this count decrement is.
            if (!entity.m_9236_().m_5776_()) {
                syncBurn(entity);
            }
        }
        return true;
    }

    /**
     * Potency and count are read at send time. Recipients are the players tracking the entity,
     * plus the entity itself when it is a player.
     */
    public static void syncBurn(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new BurnSyncPacket(entity.m_19879_(), getPotency(entity), getCount(entity))
        );
    }

    /**
     * With create false, returns null when the tag is absent, so reads never add an empty tag.
     * With create true, an empty compound is inserted first. Writes to the returned tag change the
     * entity's stored data directly.
     */
    private static CompoundTag getBurnTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(BURN_TAG)) {
            if (!create) {
                return null;
            }
            persistentData.m_128365_(BURN_TAG, new CompoundTag());
        }
        return persistentData.m_128469_(BURN_TAG);
    }
}
