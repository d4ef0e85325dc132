// Stand-in for Minecraft 1.20.1 (stubs/): packet bytes, on a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class FriendlyByteBuf {
    private final ByteBuf buffer = Unpooled.buffer();

    /**
     * writeVarInt: seven bits a byte, low bits first, the high bit set while more follow.
     */
    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    /** readVarInt. */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte read;
        do {
            read = buffer.readByte();
            value |= (read & 0x7F) << shift;
            shift += 7;
        } while ((read & 0x80) != 0);
        return value;
    }

    public void writeBoolean(boolean value) {
        buffer.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }
}
