// Stand-in for Minecraft 1.20.1 (stubs/): who runs a command, and where its feedback is printed.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permissionLevel;
    private final PrintStream out;

    public CommandSourceStack(Entity entity, int permissionLevel, PrintStream out) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.out = out;
    }

    public Entity getEntity() {
        return entity;
    }

    /** hasPermission. */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendFailure. */
    public void m_81352_(Component message) {
        out.println("error: " + message.getString());
    }

    /** sendSuccess. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored and feedback always prints, where the game may also send it on
        // to operators.
        out.println(message.get().getString());
    }
}
