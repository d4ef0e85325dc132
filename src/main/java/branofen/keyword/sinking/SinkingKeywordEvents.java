/*
 * Wires sinking into play with Forge event-bus handlers: a damage listener that makes the victim
 * lose sanity through SinkingKeyword.triggerOnHit, and a "sinking" command with set, clear and get
 * branches. The listener passes only qualifying hits through. Each command branch hands its parsed
 * arguments to a private helper that calls SinkingKeyword. The helper reports through the command
 * source and returns an int as the command result. get also reads SanitySystem so the reply shows
 * the current sanity next to the stored potency and count.
 */
package branofen.keyword.sinking;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import branofen.keyword.KeywordLimits;
import branofen.sanity.SanitySystem;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "branofen")
public final class SinkingKeywordEvents {
    private SinkingKeywordEvents() {}

    /**
     * Uses the same filters as the rupture listener: cancelled events, amounts of 0 or less,
     * sources whose m_7639_ is not living, and self-inflicted damage leave sinking untouched, so
     * none of these costs sanity or a count.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.isCanceled()) {
            return;
        }

        // Returns when the victim's level reports m_5776_, so sanity and tag changes happen only
        // when that flag is false.
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (event.getAmount() <= 0.0F) {
            return;
        }

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        LivingEntity target = event.getEntity();

        if (attacker == target) {
            return;
        }

        // The victim's own sinking is consumed and the victim loses the sanity; the attacker's
        // state is not read.
        SinkingKeyword.triggerOnHit(target);
    }

    /**
     * The command is gated by source.m_6761_(2). Potency and count ranges start at 0, and
     * SinkingKeyword.setSinking clears on a nonpositive value, so setting a count of 0 removes
     * sinking from the targets.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("sinking")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                    .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                        .then(Commands.m_82129_("potency", IntegerArgumentType.integer(0, KeywordLimits.MAX_POTENCY))
                            .then(Commands.m_82129_("count", IntegerArgumentType.integer(0, KeywordLimits.MAX_COUNT))
                                .executes(context -> setSinking(
                                    context.getSource(),
                                    EntityArgument.m_91461_(context, "targets"),
                                    IntegerArgumentType.getInteger(context, "potency"),
                                    IntegerArgumentType.getInteger(context, "count")
                                ))
                            )
                        )
                    )
                )
                .then(Commands.m_82127_("clear")
                    .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                        .executes(context -> clearSinking(
                            context.getSource(),
                            EntityArgument.m_91461_(context, "targets")
                        ))
                    )
                )
                .then(Commands.m_82127_("get")
                    .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                        .executes(context -> getSinking(
                            context.getSource(),
                            EntityArgument.m_91452_(context, "target")
                        ))
                    )
                )
        );
    }

    /**
     * Sets the same values on each living target and skips the others. It returns how many were
     * changed, or 0 with an error message when no target was living.
     */
    private static int setSinking(
        CommandSourceStack source,
        Collection<? extends Entity> targets,
        int potency,
        int count
    ) {
        int affected = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                SinkingKeyword.setSinking(livingEntity, potency, count);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_(
                "message.branofen.error.no_living_targets"
            ));
            return 0;
        }

        // A fixed copy for the feedback lambda, which cannot capture affected because the loop
        // modifies it.
        int finalAffected = affected;
        source.m_288197_(
            () -> Component.m_237110_(
                "command.branofen.sinking.set",
                finalAffected,
                potency,
                count
            ),
            true
        );

        return affected;
    }

    /**
     * Counts each living target even if it had no sinking, because clearSinking runs for all of
     * them.
     */
    private static int clearSinking(
        CommandSourceStack source,
        Collection<? extends Entity> targets
    ) {
        int affected = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                SinkingKeyword.clearSinking(livingEntity);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_(
                "message.branofen.error.no_living_targets"
            ));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(
            () -> Component.m_237110_(
                "command.branofen.sinking.clear",
                finalAffected
            ),
            true
        );

        return affected;
    }

    /**
     * Non-living targets get an error and result 0. For living ones, the three values are read
     * before the feedback is built, so the message shows them as they were at that moment.
     */
    private static int getSinking(CommandSourceStack source, Entity target) {
        if (!(target instanceof LivingEntity livingEntity)) {
            source.m_81352_(Component.m_237115_(
                "message.branofen.error.target_not_living"
            ));
            return 0;
        }

        int potency = SinkingKeyword.getPotency(livingEntity);
        int count = SinkingKeyword.getCount(livingEntity);
        int sanity = SanitySystem.getSanity(livingEntity);

        source.m_288197_(
            () -> Component.m_237110_(
                "command.branofen.sinking.get",
                target.m_5446_(),
                potency,
                count,
                sanity
            ),
            false
        );

        // The result is the count, not the sanity: a target at 2/4 with any sanity returns 4, and
        // one without sinking returns 0.
        return count;
    }
}
