// Stand-in for Forge (stubs/): carries the mod's packets to the one connected client through their encoders and decoders.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        messages.put(type, message);
        byId.put(id, message);
    }

    /**
     * Writes the packet's id and body, then reads them back on the client and runs its handler.
     * Nothing is sent while no client is connected.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M packet) {
        Message<M> message = (Message<M>) messages.get(packet.getClass());
        if (message == null) {
            throw new IllegalArgumentException("Unregistered packet " + packet.getClass().getName());
        }
        Minecraft client = Minecraft.m_91087_();
        if (client == null || client.f_91074_ == null) {
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.m_130130_(message.id());
        message.encoder().accept(packet, buffer);
        receive(buffer);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buffer) {
        Message<M> message = (Message<M>) byId.get(buffer.m_130242_());
        M packet = message.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context();
        message.handler().accept(packet, () -> context);
    }
}
