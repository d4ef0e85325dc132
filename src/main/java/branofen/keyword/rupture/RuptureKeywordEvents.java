/*
 * Connects rupture to play through Forge event-bus handlers: a damage listener that spends one
 * rupture count on the victim, and a "rupture" command with set, clear and get branches. The
 * damage handler filters out hits that should not count, then hands the victim to
 * RuptureKeyword.triggerOnHit. Each command branch passes its parsed arguments to a private
 * helper. That helper calls RuptureKeyword, sends feedback or an error through the command source,
 * and returns an int used as the command result.
 */
package branofen.keyword.rupture;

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
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "branofen")
public final class RuptureKeywordEvents {
    private RuptureKeywordEvents() {}

    /**
     * Spends rupture only on real hits. Cancelled events, amounts of 0 or less, sources whose
     * m_7639_ is not a living entity, and self-inflicted damage all return early, so damage
     * without a living source never uses up a count.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.isCanceled()) {
            return;
        }

        // Returns when the victim's level reports m_5776_, so the tag changes and extra damage in
        // triggerOnHit happen only when that flag is false.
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

        // The status read and decremented is the victim's, not the attacker's; the attacker only
        // has to exist and differ from the target.
        RuptureKeyword.triggerOnHit(target);
    }

    /**
     * The command is gated by source.m_6761_(2). Potency and count both accept 0, and
     * RuptureKeyword.setRupture clears on a nonpositive value, so "rupture set" with potency 0 and
     * count 5 acts like clear.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("rupture")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                    .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                        .then(Commands.m_82129_("potency", IntegerArgumentType.integer(0, KeywordLimits.MAX_POTENCY))
                            .then(Commands.m_82129_("count", IntegerArgumentType.integer(0, KeywordLimits.MAX_COUNT))
                                .executes(context -> setRupture(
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
                        .executes(context -> clearRupture(
                            context.getSource(),
                            EntityArgument.m_91461_(context, "targets")
                        ))
                    )
                )
                .then(Commands.m_82127_("get")
                    .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                        .executes(context -> getRupture(
                            context.getSource(),
                            EntityArgument.m_91452_(context, "target")
                        ))
                    )
                )
        );
    }

    /**
     * Applies the same values to each living entity among the targets and skips the others
     * silently. It returns the number affected, or 0 with the no-living-targets error when none of
     * them was living.
     */
    private static int setRupture(
        CommandSourceStack source,
        Collection<? extends Entity> targets,
        int potency,
        int count
    ) {
        int affected = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                RuptureKeyword.setRupture(livingEntity, potency, count);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_(
                "message.branofen.error.no_living_targets"
            ));
            return 0;
        }

        // Copied because the feedback lambda needs an effectively final local, and affected
        // changes inside the loop.
        int finalAffected = affected;
        source.m_288197_(
            () -> Component.m_237110_(
                "command.branofen.rupture.set",
                finalAffected,
                potency,
                count
            ),
            true
        );

        return affected;
    }

    /**
     * Counts every living target, including ones that had no rupture, since clearRupture is called
     * for each regardless.
     */
    private static int clearRupture(
        CommandSourceStack source,
        Collection<? extends Entity> targets
    ) {
        int affected = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                RuptureKeyword.clearRupture(livingEntity);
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
                "command.branofen.rupture.clear",
                finalAffected
            ),
            true
        );

        return affected;
    }

    /**
     * The command result is the stored count, e.g. 3 for a target at 4 potency and 3 count. It is
     * 0 both for a living target without rupture and for a non-living one, which also gets an
     * error.
     */
    private static int getRupture(CommandSourceStack source, Entity target) {
        if (!(target instanceof LivingEntity livingEntity)) {
            source.m_81352_(Component.m_237115_(
                "message.branofen.error.target_not_living"
            ));
            return 0;
        }

        int potency = RuptureKeyword.getPotency(livingEntity);
        int count = RuptureKeyword.getCount(livingEntity);

        source.m_288197_(
            () -> Component.m_237110_(
                "command.branofen.rupture.get",
                target.m_5446_(),
                potency,
                count
            ),
            false
        );

        // The feedback passes false as its second argument, unlike set and clear, which pass true.
        return count;
    }
}
