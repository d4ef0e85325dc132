// Stand-in for Forge (stubs/): builds the mod's network channel.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static final class ChannelBuilder {
        private Supplier<String> networkProtocolVersion;
        private Predicate<String> clientAcceptedVersions;
        private Predicate<String> serverAcceptedVersions;

        private ChannelBuilder() {
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder();
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.networkProtocolVersion = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
            this.clientAcceptedVersions = accepted;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
            this.serverAcceptedVersions = accepted;
            return this;
        }

        /**
         * The one client runs the same mod as the server, so the channel opens only when both
         * sides accept the protocol version that the mod sends.
         */
        public SimpleChannel simpleChannel() {
            String version = networkProtocolVersion.get();
            if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
                throw new IllegalStateException("Channel version " + version + " is refused");
            }
            return new SimpleChannel();
        }
    }
}
