/*
 * Wires the poise status into combat and adds an operator command for it. On the server, each hurt
 * event with positive damage whose source has a living attacker other than the victim gives that
 * attacker one PoiseKeyword.triggerOnHit roll. The poise command requires permission level 2 and
 * offers set, clear and get, mirroring the burn command. Get also reports the critical chance as a
 * whole percent.
 */
package branofen.keyword.poise;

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
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "branofen")
public final class PoiseKeywordEvents {
    private PoiseKeywordEvents() {
    }

    /**
     * HIGH priority runs this before normal-priority handlers of the same event. Events already
     * cancelled by earlier handlers, client-side events and zero damage get no roll.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0.0F) {
            return;
        }

        // The attacker is the damage source's causing entity. Non-living sources and
        // self-inflicted damage are ignored, so only hits on another entity can spend count.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == event.getEntity()) {
            return;
        }

        PoiseKeyword.triggerOnHit(attacker);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Zero is allowed for potency and count, and setPoise treats it as a clear.
        event.getDispatcher().register(Commands.m_82127_("poise")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .then(Commands.m_82129_("potency", IntegerArgumentType.integer(0, KeywordLimits.MAX_POTENCY))
                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(0, KeywordLimits.MAX_COUNT))
                                                .executes(context -> setPoise(
                                                        context.getSource(),
                                                        EntityArgument.m_91461_(context, "targets"),
                                                        IntegerArgumentType.getInteger(context, "potency"),
                                                        IntegerArgumentType.getInteger(context, "count")
                                                ))))))
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(context -> clearPoise(
                                        context.getSource(),
                                        EntityArgument.m_91461_(context, "targets")
                                ))))
                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .executes(context -> getPoise(
                                        context.getSource(),
                                        EntityArgument.m_91452_(context, "target")
                                )))));
    }

    /**
     * The result is the number of living targets changed. If there are none, it sends a failure
     * message and returns 0.
     */
    private static int setPoise(CommandSourceStack source, Collection<? extends Entity> targets, int potency, int count) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                PoiseKeyword.setPoise(living, potency, count);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        // An effectively final copy is needed for capture by the message lambda.
        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.poise.set", finalAffected, potency, count), true);
        return affected;
    }

    /**
     * Every living target counts as affected, whether or not it had poise.
     */
    private static int clearPoise(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                PoiseKeyword.clearPoise(living);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.poise.clear", finalAffected), true);
        return affected;
    }

    private static int getPoise(CommandSourceStack source, Entity target) {
        if (target instanceof LivingEntity living) {
            int potency = PoiseKeyword.getPotency(living);
            int count = PoiseKeyword.getCount(living);
            // Integer form of PoiseKeyword's 0.05-per-potency chance, capped at 100. For example,
            // potency 7 shows 35.
            int criticalChance = Math.min(100, potency * 5);
            source.m_288197_(() -> Component.m_237110_("command.branofen.poise.get", target.m_5446_(), potency, count, criticalChance), false);
            // The command result is the remaining count, so having no poise and being a non-living
            // target both yield 0.
            return count;
        }

        source.m_81352_(Component.m_237115_("message.branofen.error.target_not_living"));
        return 0;
    }
}
