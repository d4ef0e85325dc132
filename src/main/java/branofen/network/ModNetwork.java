/*
 * Builds the mod's single network channel and registers its four packet types on it with
 * sequential ids.
 */
package branofen.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both sides accept a peer only when its protocol string equals this one exactly.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Incremented at each registration, so ids follow the order of the registerMessage calls, 0
     * through 3; reordering the calls changes every later id.
     */
    private static int nextMessageId = 0;
    private static boolean registered = false;

    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(
            new ResourceLocation("branofen", "main")
        )
        .networkProtocolVersion(() -> PROTOCOL_VERSION)
        .clientAcceptedVersions(PROTOCOL_VERSION::equals)
        .serverAcceptedVersions(PROTOCOL_VERSION::equals)
        .simpleChannel();

    private ModNetwork() {
    }

    public static void register() {
        // This guard keeps repeat calls from registering the packets a second time and consuming
        // further ids.
        if (registered) {
            return;
        }
        registered = true;

        CHANNEL.registerMessage(
            nextMessageId++,
            SanitySyncPacket.class,
            SanitySyncPacket::encode,
            SanitySyncPacket::decode,
            SanitySyncPacket::handle
        );

        CHANNEL.registerMessage(
            nextMessageId++,
            StaggerPopupPacket.class,
            StaggerPopupPacket::encode,
            StaggerPopupPacket::decode,
            StaggerPopupPacket::handle
        );

        CHANNEL.registerMessage(
            nextMessageId++,
            BurnSyncPacket.class,
            BurnSyncPacket::encode,
            BurnSyncPacket::decode,
            BurnSyncPacket::handle
        );

        CHANNEL.registerMessage(
            nextMessageId++,
            KeywordSyncPacket.class,
            KeywordSyncPacket::encode,
            KeywordSyncPacket::decode,
            KeywordSyncPacket::handle
        );
    }
}
