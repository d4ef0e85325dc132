/*
 * Forge event handlers and an operator command that drive the burn status kept by BurnKeyword. On
 * the server, each tick of a living, alive entity advances its burn timer. On login, a player's
 * own values are pushed out, and when a player starts tracking a living entity, that entity's
 * values go to that player alone. The burn command requires permission level 2 and offers set,
 * clear and get. Its handlers loop over the selected entities, skip non-living ones and report
 * results by translation key.
 */
package branofen.keyword.burn;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import branofen.keyword.KeywordLimits;
import branofen.network.BurnSyncPacket;
import branofen.network.ModNetwork;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "branofen")
public final class BurnKeywordEvents {
    private BurnKeywordEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side copies and dead entities are skipped, so damage and count use happen once on
        // the server and corpses stop ticking.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_()) {
            return;
        }

        BurnKeyword.tickBurn(entity);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // Lets a player who logs in while still carrying stored burn see it at once.
        BurnKeyword.syncBurn(event.getEntity());
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only server players can be sent packets, so other tracking entities are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Sent even when the target has no burn, in which case the packet carries 0 and 0.
        if (event.getTarget() instanceof LivingEntity target) {
            ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new BurnSyncPacket(target.m_19879_(), BurnKeyword.getPotency(target), BurnKeyword.getCount(target))
            );
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Argument ranges start at 0, so set accepts zero, which BurnKeyword.setBurn turns into a
        // clear. Upper bounds come from KeywordLimits.
        event.getDispatcher().register(Commands.m_82127_("burn")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .then(Commands.m_82129_("potency", IntegerArgumentType.integer(0, KeywordLimits.MAX_POTENCY))
                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(0, KeywordLimits.MAX_COUNT))
                                                .executes(context -> setBurn(
                                                        context.getSource(),
                                                        EntityArgument.m_91461_(context, "targets"),
                                                        IntegerArgumentType.getInteger(context, "potency"),
                                                        IntegerArgumentType.getInteger(context, "count")
                                                ))))))
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(context -> clearBurn(
                                        context.getSource(),
                                        EntityArgument.m_91461_(context, "targets")
                                ))))
                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .executes(context -> getBurn(
                                        context.getSource(),
                                        EntityArgument.m_91452_(context, "target")
                                )))));
    }

    /**
     * Returns the number of living entities changed, which becomes the command result. With no
     * living entity among the targets, it sends a failure message and returns 0.
     */
    private static int setBurn(CommandSourceStack source, Collection<? extends Entity> targets, int potency, int count) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                BurnKeyword.setBurn(living, potency, count);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        // An effectively final copy is needed because the success message is built inside a
        // lambda.
        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.burn.set", finalAffected, potency, count), true);
        return affected;
    }

    /**
     * Every living target counts as affected, whether or not it had any burn.
     */
    private static int clearBurn(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity living) {
                BurnKeyword.clearBurn(living);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.burn.clear", finalAffected), true);
        return affected;
    }

    /**
     * The result is the remaining count, so a target with no burn yields 0, the same as a
     * non-living target.
     */
    private static int getBurn(CommandSourceStack source, Entity target) {
        if (target instanceof LivingEntity living) {
            int potency = BurnKeyword.getPotency(living);
            int count = BurnKeyword.getCount(living);
            source.m_288197_(() -> Component.m_237110_("command.branofen.burn.get", target.m_5446_(), potency, count), false);
            return count;
        }

        source.m_81352_(Component.m_237115_("message.branofen.error.target_not_living"));
        return 0;
    }
}
