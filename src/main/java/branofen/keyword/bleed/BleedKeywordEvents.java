/*
 * Connects bleed to combat and adds a bleed command. onLivingAttack finds the living attacker
 * behind each attack event and lets BleedKeyword.triggerOnAttack hurt it and spend one count. The
 * command's set, clear and get branches call the private helpers below. Each helper sends feedback
 * to the command source and returns how many entities it changed or, for get, the bleed count.
 */
package branofen.keyword.bleed;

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
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "branofen")
public final class BleedKeywordEvents {
    private BleedKeywordEvents() {
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Skips canceled attacks and levels where m_5776_ holds.
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // The attacker is the entity from the damage source's m_7639_. Sources without a living
        // entity, and attacks where that entity is the victim itself, trigger nothing.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == event.getEntity()) {
            return;
        }

        BleedKeyword.triggerOnAttack(attacker);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The tree is bleed set <targets> <potency> <count>, bleed clear <targets> and bleed get
        // <target>, gated on m_6761_(2). The integer arguments are bounded to 0..99, so
        // out-of-range input is rejected before execution. Setting either value to 0 removes bleed
        // through BleedKeyword.setBleed.
        event.getDispatcher().register(
                Commands.m_82127_("bleed")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .then(Commands.m_82129_("potency", IntegerArgumentType.integer(0, KeywordLimits.MAX_POTENCY))
                                                .then(Commands.m_82129_("count", IntegerArgumentType.integer(0, KeywordLimits.MAX_COUNT))
                                                        .executes(context -> setBleed(
                                                                context.getSource(),
                                                                EntityArgument.m_91461_(context, "targets"),
                                                                IntegerArgumentType.getInteger(context, "potency"),
                                                                IntegerArgumentType.getInteger(context, "count")
                                                        ))))))
                        .then(Commands.m_82127_("clear")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .executes(context -> clearBleed(context.getSource(), EntityArgument.m_91461_(context, "targets")))))
                        .then(Commands.m_82127_("get")
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .executes(context -> getBleed(context.getSource(), EntityArgument.m_91452_(context, "target")))))
        );
    }

    /**
     * Non-living entities in the selection are skipped silently, and affected counts only living
     * ones. For example, a selector matching three mobs and one dropped item sets bleed on three
     * and reports 3. With no living match, it sends an error and returns 0.
     */
    private static int setBleed(CommandSourceStack source, Collection<? extends Entity> targets, int potency, int count) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                BleedKeyword.setBleed(livingEntity, potency, count);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        // The lambda needs an effectively final copy, because affected changes inside the loop.
        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.bleed.set", finalAffected, potency, count), true);
        return affected;
    }

    /**
     * Each living target counts as affected even if it had no bleed, because
     * BleedKeyword.clearBleed runs unconditionally.
     */
    private static int clearBleed(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                BleedKeyword.clearBleed(livingEntity);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.bleed.clear", finalAffected), true);
        return affected;
    }

    /**
     * The bleed count becomes the command's result value. A non-living target produces an error
     * and returns 0.
     */
    private static int getBleed(CommandSourceStack source, Entity target) {
        if (target instanceof LivingEntity livingEntity) {
            int potency = BleedKeyword.getPotency(livingEntity);
            int count = BleedKeyword.getCount(livingEntity);
            // Potency and count are read before the feedback lambda is built, so the message shows
            // the values at the time of execution.
            source.m_288197_(() -> Component.m_237110_("command.branofen.bleed.get", target.m_5446_(), potency, count), false);
            return count;
        }

        source.m_81352_(Component.m_237115_("message.branofen.error.target_not_living"));
        return 0;
    }
}
