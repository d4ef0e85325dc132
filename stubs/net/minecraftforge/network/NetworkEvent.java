// Stand-in for Forge (stubs/): a packet's arrival on the client.
package net.minecraftforge.network;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static final class Context {
        private boolean packetHandled;

        /**
         * The host runs the client on the same thread, so the work runs at once.
         */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
