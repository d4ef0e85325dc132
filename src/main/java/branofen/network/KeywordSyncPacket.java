/*
 * Sends the potency and count of all five keywords for one entity in a single packet and applies
 * them on the client. Values go out in field order and come back positionally into the
 * constructor. The handler then passes each pair to the matching keyword setter on the client copy
 * of the entity.
 */
package branofen.network;

import java.util.function.Supplier;

import branofen.keyword.bleed.BleedKeyword;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.rupture.RuptureKeyword;
import branofen.keyword.sinking.SinkingKeyword;
import branofen.keyword.tremor.TremorKeyword;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public record KeywordSyncPacket(
    int entityId,
    int burnPotency,
    int burnCount,
    int bleedPotency,
    int bleedCount,
    int tremorPotency,
    int tremorCount,
    int rupturePotency,
    int ruptureCount,
    int sinkingPotency,
    int sinkingCount
) {
    /**
     * The write order must match both decode's read order and the record's component order,
     * because decode passes each read straight to the constructor.
     */
    public static void encode(KeywordSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
        buffer.m_130130_(packet.burnPotency);
        buffer.m_130130_(packet.burnCount);
        buffer.m_130130_(packet.bleedPotency);
        buffer.m_130130_(packet.bleedCount);
        buffer.m_130130_(packet.tremorPotency);
        buffer.m_130130_(packet.tremorCount);
        buffer.m_130130_(packet.rupturePotency);
        buffer.m_130130_(packet.ruptureCount);
        buffer.m_130130_(packet.sinkingPotency);
        buffer.m_130130_(packet.sinkingCount);
    }

    /**
     * Reads are positional: the first value becomes entityId, the next two become the burn pair,
     * and so on down to sinking.
     */
    public static KeywordSyncPacket decode(FriendlyByteBuf buffer) {
        return new KeywordSyncPacket(
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_(),
            buffer.m_130242_()
        );
    }

    public static void handle(KeywordSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The lookup and writes run as queued work; with no client level loaded, the packet does
        // nothing.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ == null) {
                return;
            }

            Entity entity = minecraft.f_91073_.m_6815_(packet.entityId);
            if (entity instanceof LivingEntity livingEntity) {
                // Each setter receives its pair even when the values are zero. For Tremor, a zero
                // potency or count clears the state, so such a pair removes Tremor the entity no
                // longer has.
                BurnKeyword.setBurn(livingEntity, packet.burnPotency, packet.burnCount);
                BleedKeyword.setBleed(livingEntity, packet.bleedPotency, packet.bleedCount);
                TremorKeyword.setTremor(livingEntity, packet.tremorPotency, packet.tremorCount);
                RuptureKeyword.setRupture(livingEntity, packet.rupturePotency, packet.ruptureCount);
                SinkingKeyword.setSinking(livingEntity, packet.sinkingPotency, packet.sinkingCount);
            }
        });
        // The packet is marked handled whether or not the entity was found.
        context.setPacketHandled(true);
    }
}
