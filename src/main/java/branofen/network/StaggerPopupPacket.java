/*
 * Carries an entity id and an on/off flag for a Stagger popup to the client and hands them to
 * StaggerClientEvents.setPopupState.
 */
package branofen.network;

import java.util.function.Supplier;

import branofen.stagger.StaggerClientEvents;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record StaggerPopupPacket(int entityId, boolean active) {
    /**
     * Writes the id first and the flag second, the same order in which decode reads them.
     */
    public static void encode(StaggerPopupPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
        buffer.writeBoolean(packet.active);
    }

    public static StaggerPopupPacket decode(FriendlyByteBuf buffer) {
        return new StaggerPopupPacket(buffer.m_130242_(), buffer.readBoolean());
    }

    public static void handle(StaggerPopupPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Applied through queued work; the id is passed on without checking that such an entity
        // exists.
        context.enqueueWork(() -> StaggerClientEvents.setPopupState(packet.entityId, packet.active));
        context.setPacketHandled(true);
    }
}
