/*
 * Carries one entity's Burn potency and count to the client world, where the handler writes them
 * through BurnKeyword.setBurn.
 */
package branofen.network;

import java.util.function.Supplier;

import branofen.keyword.burn.BurnKeyword;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public record BurnSyncPacket(int entityId, int potency, int count) {
    /**
     * The three values are written in the same order that decode reads them; reordering either
     * side misaligns the fields.
     */
    public static void encode(BurnSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
        buffer.m_130130_(packet.potency);
        buffer.m_130130_(packet.count);
    }

    public static BurnSyncPacket decode(FriendlyByteBuf buffer) {
        return new BurnSyncPacket(buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(BurnSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The update runs as queued work rather than inline in the handler, and it is dropped if
        // no client level is loaded.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ == null) {
                return;
            }

            Entity entity = minecraft.f_91073_.m_6815_(packet.entityId);
            // An id that does not resolve to a living entity in the client level is ignored.
            if (entity instanceof LivingEntity livingEntity) {
                BurnKeyword.setBurn(livingEntity, packet.potency, packet.count);
            }
        });
        context.setPacketHandled(true);
    }
}
