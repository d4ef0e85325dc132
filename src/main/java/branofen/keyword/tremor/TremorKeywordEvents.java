/*
 * Registers a tremor command with set, clear, get and burst branches that call TremorKeyword on
 * the selected entities. Each handler skips targets that are not living entities. When nothing was
 * affected, it reports an error and returns 0; otherwise it sends a translated success message and
 * returns the number of affected entities. The exception is get, which returns the Tremor count.
 */
package branofen.keyword.tremor;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import branofen.keyword.KeywordLimits;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the Forge event bus for the branofen mod id, so onRegisterCommands runs whenever
 * commands are registered.
 */
@Mod.EventBusSubscriber(modid = "branofen")
public final class TremorKeywordEvents {
    private TremorKeywordEvents() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The whole tree is gated by the source check with argument 2, so sources that fail it
        // reach no branch. The set arguments accept 0 up to KeywordLimits.MAX_POTENCY and
        // MAX_COUNT, and a 0 reaches TremorKeyword.setTremor, which clears Tremor instead of
        // storing a zero. The set, clear and burst branches take a multi-entity targets argument,
        // while get takes a single target.
        event.getDispatcher().register(
            Commands.m_82127_("tremor")
                .requires(source -> source.m_6761_(2))
                .then(
                    Commands.m_82127_("set")
                        .then(
                            Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .then(
                                    Commands.m_82129_("potency", IntegerArgumentType.integer(0, KeywordLimits.MAX_POTENCY))
                                        .then(
                                            Commands.m_82129_("count", IntegerArgumentType.integer(0, KeywordLimits.MAX_COUNT))
                                                .executes(ctx -> setTremor(
                                                    ctx.getSource(),
                                                    EntityArgument.m_91461_(ctx, "targets"),
                                                    IntegerArgumentType.getInteger(ctx, "potency"),
                                                    IntegerArgumentType.getInteger(ctx, "count")
                                                ))
                                        )
                                )
                        )
                )
                .then(
                    Commands.m_82127_("clear")
                        .then(
                            Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(ctx -> clearTremor(
                                    ctx.getSource(),
                                    EntityArgument.m_91461_(ctx, "targets")
                                ))
                        )
                )
                .then(
                    Commands.m_82127_("get")
                        .then(
                            Commands.m_82129_("target", EntityArgument.m_91449_())
                                .executes(ctx -> getTremor(
                                    ctx.getSource(),
                                    EntityArgument.m_91452_(ctx, "target")
                                ))
                        )
                )
                .then(
                    Commands.m_82127_("burst")
                        .then(
                            Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(ctx -> burstTremor(
                                    ctx.getSource(),
                                    EntityArgument.m_91461_(ctx, "targets")
                                ))
                        )
                )
        );
    }

    private static int setTremor(
        CommandSourceStack source,
        Collection<? extends Entity> targets,
        int potency,
        int count
    ) {
        int affected = 0;

        // Non-living selected entities are skipped silently; only living ones add to affected.
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                TremorKeyword.setTremor(livingEntity, potency, count);
                affected++;
            }
        }

        // When every selected entity was non-living, or the selector matched none, the command
        // reports an error and returns 0.
        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        // The message lambda below needs an effectively final copy of the counter.
        int finalAffected = affected;
        source.m_288197_(
            () -> Component.m_237110_(
                "command.branofen.tremor.set",
                finalAffected,
                potency,
                count
            ),
            true
        );
        return affected;
    }

    private static int clearTremor(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;

        for (Entity target : targets) {
            // Every living target counts as affected, including ones that had no Tremor to clear.
            if (target instanceof LivingEntity livingEntity) {
                TremorKeyword.clearTremor(livingEntity);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(
            () -> Component.m_237110_("command.branofen.tremor.clear", finalAffected),
            true
        );
        return affected;
    }

    private static int getTremor(CommandSourceStack source, Entity target) {
        // A non-living target is treated as an error rather than reported as having zero Tremor.
        if (!(target instanceof LivingEntity livingEntity)) {
            source.m_81352_(Component.m_237115_("message.branofen.error.target_not_living"));
            return 0;
        }

        int potency = TremorKeyword.getPotency(livingEntity);
        int count = TremorKeyword.getCount(livingEntity);

        source.m_288197_(
            () -> Component.m_237110_(
                "command.branofen.tremor.get",
                target.m_5446_(),
                potency,
                count
            ),
            false
        );

        // The command result is the Tremor count, so a target without Tremor returns 0, the same
        // value as the error path.
        return count;
    }

    private static int burstTremor(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;

        for (Entity target : targets) {
            // Only entities whose burst actually fired are counted; living entities without Tremor
            // are skipped just like non-living ones.
            if (target instanceof LivingEntity livingEntity && TremorKeyword.triggerBurst(livingEntity)) {
                affected++;
            }
        }

        if (affected == 0) {
            // This failure covers both the case of no living targets and the case of living
            // targets without Tremor, so it uses its own message key.
            source.m_81352_(Component.m_237115_("command.branofen.tremor.burst_fail"));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(
            () -> Component.m_237110_("command.branofen.tremor.burst", finalAffected),
            true
        );
        return affected;
    }
}
