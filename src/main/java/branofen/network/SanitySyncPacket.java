/*
 * Moves one entity's sanity value from the server to the client. encode writes the entity id and
 * the sanity in that order, and decode reads them back in the same order. handle then applies the
 * value to the matching living entity in the client's level.
 */
package branofen.network;

import java.util.function.Supplier;

import branofen.sanity.SanitySystem;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries one entity's sanity to the client.
 */
public record SanitySyncPacket(int entityId, int sanity) {
    public static void encode(SanitySyncPacket packet, FriendlyByteBuf buffer) {
        // The write order must match the argument order of the constructor call in decode, or id
        // and sanity swap.
        buffer.m_130130_(packet.entityId);
        buffer.m_130130_(packet.sanity);
    }

    public static SanitySyncPacket decode(FriendlyByteBuf buffer) {
        return new SanitySyncPacket(buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(SanitySyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The body is queued to run later on the client's main thread. It does nothing when that
        // field is null, or when the id resolves to no entity or to an entity that is not living.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ == null) {
                return;
            }

            Entity entity = minecraft.f_91073_.m_6815_(packet.entityId);
            if (entity instanceof LivingEntity livingEntity) {
                SanitySystem.setSanity(livingEntity, packet.sanity);
            }
        });
        // The packet is marked handled right away, before the queued work has run.
        context.setPacketHandled(true);
    }
}
