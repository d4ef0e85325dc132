// Stand-in for Forge (stubs/): who a packet goes to. The host has one client, which every target reaches.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget();
    }

    public static final class PacketTarget {
        private PacketTarget() {
        }
    }
}
