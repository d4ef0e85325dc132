/*
 * Sends the potency and count of all five keywords for one entity to clients in a single packet.
 * syncAll is used after state changes and reaches players tracking the entity and the entity
 * itself. syncAllTo targets one player, which KeywordSyncEvents uses when that player starts
 * tracking an entity. Both methods build the same packet through createPacket, which reads the
 * current stored values.
 */
package branofen.keyword;

import branofen.keyword.bleed.BleedKeyword;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.rupture.RuptureKeyword;
import branofen.keyword.sinking.SinkingKeyword;
import branofen.keyword.tremor.TremorKeyword;
import branofen.network.KeywordSyncPacket;
import branofen.network.ModNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;

public final class KeywordSync {
    private KeywordSync() {
    }

    public static void syncAll(LivingEntity entity) {
        // Returns without sending when the entity's level reports m_5776_.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), createPacket(entity));
    }

    public static void syncAllTo(ServerPlayer player, LivingEntity entity) {
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), createPacket(entity));
    }

    /**
     * The argument order must match KeywordSyncPacket's constructor. It passes the entity's
     * m_19879_ value first, then the potency and count pairs for burn, bleed, tremor, rupture and
     * sinking.
     */
    private static KeywordSyncPacket createPacket(LivingEntity entity) {
        return new KeywordSyncPacket(
                entity.m_19879_(),
                BurnKeyword.getPotency(entity),
                BurnKeyword.getCount(entity),
                BleedKeyword.getPotency(entity),
                BleedKeyword.getCount(entity),
                TremorKeyword.getPotency(entity),
                TremorKeyword.getCount(entity),
                RuptureKeyword.getPotency(entity),
                RuptureKeyword.getCount(entity),
                SinkingKeyword.getPotency(entity),
                SinkingKeyword.getCount(entity)
        );
    }
}
