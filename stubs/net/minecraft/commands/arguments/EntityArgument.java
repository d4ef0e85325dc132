// Stand-in for Minecraft 1.20.1 (stubs/): an entity selector (@s @p @a @e) or an entity's name.
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class EntityArgument implements ArgumentType<String> {
    private static final String ONLY_ONE = "Only one entity is allowed, but the provided selector allows more than one";

    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    /** entities. */
    public static EntityArgument m_91460_() {
        return new EntityArgument(false);
    }

    /** entity: one entity only. */
    public static EntityArgument m_91449_() {
        return new EntityArgument(true);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Selectors take no bracketed options here, so a word such as @e[type=pig] is matched as
        // an entity name.
        if (single && (word.equals("@a") || word.equals("@e"))) {
            throw new CommandSyntaxException(ONLY_ONE);
        }
        return word;
    }

    /** getEntities: fails when nothing matches. */
    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        Entity self = context.getSource().getEntity();
        // Entities come only from the source's level, while the game's @e and @a search every
        // level.
        List<Entity> all = self.m_9236_().getEntities();
        String selector = context.getArgument(name, String.class);
        List<Entity> found = switch (selector) {
            case "@s" -> List.of(self);
            case "@e" -> all;
            case "@a" -> all.stream().filter(ServerPlayer.class::isInstance).toList();
            case "@p" -> all.stream().filter(ServerPlayer.class::isInstance)
                    .min(Comparator.comparingDouble(self::m_20280_)).stream().toList();
            default -> all.stream().filter(entity -> entity.getName().equals(selector)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No entity was found");
        }
        return found;
    }

    /** getEntity. */
    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = m_91461_(context, name);
        if (found.size() > 1) {
            throw new CommandSyntaxException(ONLY_ONE);
        }
        return found.iterator().next();
    }
}
