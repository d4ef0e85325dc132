/*
 * Keeps each living entity's sanity as an integer from -45 to 45 in a compound nested inside its
 * persistent data, and turns that value into a chance of weakening the damage it deals. Writes go
 * through setSanity, which clamps, skips changes that alter nothing and, on the server, pushes the
 * new value out to clients.
 */
package branofen.sanity;

import branofen.network.ModNetwork;
import branofen.network.SanitySyncPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

public final class SanitySystem {
    public static final int MAX_SANITY = 45;
    public static final int MIN_SANITY = -45;

    public static final int SANITY_GAIN_ON_KILL = 5;
    public static final int SANITY_LOSS_ON_DEATH = MAX_SANITY;

    public static final float REDUCED_DAMAGE_MULTIPLIER = 0.80F;

    private static final String SANITY_TAG = "branofen_sanity";
    private static final String VALUE_TAG = "Value";

    private SanitySystem() {
    }

    /**
     * An entity with no stored compound reads as 0, and stored values are clamped again on read.
     */
    public static int getSanity(LivingEntity entity) {
        CompoundTag tag = getSanityTag(entity, false);
        return tag == null ? 0 : clampSanity(tag.m_128451_(VALUE_TAG));
    }

    public static void setSanity(LivingEntity entity, int sanity) {
        int clampedSanity = clampSanity(sanity);

        // An unchanged value writes nothing and sends no packet, so setting 0 on an entity with no
        // compound never creates one.
        if (getSanity(entity) == clampedSanity) {
            return;
        }

        CompoundTag tag = getSanityTag(entity, true);
        tag.m_128405_(VALUE_TAG, clampedSanity);

        if (!entity.m_9236_().m_5776_()) {
            syncSanity(entity);
        }
    }

    /**
     * amount is first bounded to the widest step that the range allows, so the sum cannot
     * overflow; the sum is then clamped to MIN_SANITY..MAX_SANITY by setSanity.
     */
    public static void addSanity(LivingEntity entity, int amount) {
        setSanity(entity, getSanity(entity) + Mth.m_14045_(amount, MIN_SANITY - MAX_SANITY, MAX_SANITY - MIN_SANITY));
    }

    // Lower sanity gives a higher chance, kept between 5 and 95 percent.
    public static int getDamageReductionChance(LivingEntity entity) {
        int sanity = getSanity(entity);
        // Sanity 45 gives 5, 0 gives 50, and -45 gives 95.
        int reductionChance = 50 - sanity;

        return Mth.m_14045_(reductionChance, 5, 95);
    }

    public static boolean shouldReduceDamage(LivingEntity entity) {
        int chance = getDamageReductionChance(entity);
        // The roll is 0 to 99, so a chance of 5 succeeds on exactly five of the hundred values.
        return entity.m_217043_().m_188503_(100) < chance;
    }

    public static float applySanityToDamage(LivingEntity entity, float originalDamage) {
        // Zero or negative damage returns before any random roll is drawn.
        if (originalDamage <= 0.0F) {
            return originalDamage;
        }

        if (!shouldReduceDamage(entity)) {
            return originalDamage;
        }

        // For example, 10 damage becomes 8.
        return originalDamage * REDUCED_DAMAGE_MULTIPLIER;
    }

    public static void syncSanity(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // The packet carries the entity's network id and current value to the entity itself and to
        // the players tracking it.
        ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new SanitySyncPacket(entity.m_19879_(), getSanity(entity))
        );
    }

    private static int clampSanity(int sanity) {
        return Mth.m_14045_(sanity, MIN_SANITY, MAX_SANITY);
    }

    /**
     * With create false, a missing compound yields null. With create true, an empty one is
     * inserted first, so the returned compound is the one held in persistent data and writes to it
     * persist.
     */
    private static CompoundTag getSanityTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();

        if (!persistentData.m_128441_(SANITY_TAG)) {
            if (!create) {
                return null;
            }

            persistentData.m_128365_(SANITY_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(SANITY_TAG);
    }
}
