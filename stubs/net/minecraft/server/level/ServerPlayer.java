// Stand-in for Minecraft 1.20.1 (stubs/): the player on the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ServerPlayer extends LivingEntity {
    public ServerPlayer(Level level, String name) {
        super(level, name, 0.0D, 0.0D, 0.0D);
    }
}
