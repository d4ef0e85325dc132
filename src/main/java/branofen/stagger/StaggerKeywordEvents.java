/*
 * Applies the stagger rules through Forge events and a command, for entities whose level's m_5776_
 * is false. The living tick counts stagger down and sends an inactive popup packet when it ends;
 * damage feeds the bar and sends an active packet when a break starts a new stagger. Other
 * handlers cancel attacks, knockback, block and entity interactions and item use while the
 * relevant entity is staggered. The /stagger command sets, clears and reads the state, sending the
 * same packets on each change so the clients' popup sets match.
 */
package branofen.stagger;

import java.util.Collection;

import branofen.network.ModNetwork;
import branofen.network.StaggerPopupPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "branofen")
public final class StaggerKeywordEvents {
    private StaggerKeywordEvents() {
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Entities failing m_6084_ are skipped, so stagger on a dying entity is neither counted
        // down nor announced.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_()) {
            return;
        }

        // The state is compared before and after the tick, so the inactive packet goes out only on
        // the tick the stagger ends.
        boolean wasStaggered = StaggerKeyword.hasStagger(entity);
        StaggerKeyword.tickStagger(entity);
        if (wasStaggered && !StaggerKeyword.hasStagger(entity)) {
            sendStaggerPopup(entity, false);
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Canceled damage builds no stagger.
        if (event.isCanceled() || entity.m_9236_().m_5776_() || !entity.m_6084_()) {
            return;
        }

        boolean wasStaggered = StaggerKeyword.hasStagger(entity);
        boolean justStaggered = StaggerKeyword.applyDamageToStagger(entity, event.getAmount());
        // applyDamageToStagger also returns true when the bar breaks during an ongoing stagger;
        // the wasStaggered guard keeps that from sending a second active packet.
        if (justStaggered && !wasStaggered) {
            sendStaggerPopup(entity, true);
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only the attacker is checked: a staggered LivingEntity cannot deal an attack, while a
        // staggered victim can still be hit. A non-living or null source entity leaves the event
        // alone.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        if (StaggerKeyword.hasStagger(attacker)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event) {
        // Cancels knockback on a staggered target, which together with the zeroed motion in
        // applyRestrictions keeps it in place.
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Here and in the handlers that follow, the event's own entity is the one checked, so a
        // staggered player cannot attack, use blocks or items, or interact with entities.
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemUseTick(LivingEntityUseItemEvent.Tick event) {
        // Canceling each use tick also stops an item use that began before the stagger.
        if (StaggerKeyword.hasStagger(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // set and clear accept several targets, while get accepts one. The whole tree is gated by
        // m_6761_(2) on the source.
        event.getDispatcher().register(Commands.m_82127_("stagger")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(context -> setStagger(context.getSource(),
                                        EntityArgument.m_91461_(context, "targets")))))
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(context -> clearStagger(context.getSource(),
                                        EntityArgument.m_91461_(context, "targets")))))
                .then(Commands.m_82127_("get")
                        .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                .executes(context -> getStagger(context.getSource(),
                                        EntityArgument.m_91452_(context, "target"))))));
    }

    /**
     * Returns the number of living targets; non-living ones are skipped, and zero living targets
     * gives an error and 0. Setting a target that is already staggered resets its duration to 100
     * without sending a packet.
     */
    private static int setStagger(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                boolean wasStaggered = StaggerKeyword.hasStagger(livingEntity);
                StaggerKeyword.setStagger(livingEntity);
                if (!wasStaggered && StaggerKeyword.hasStagger(livingEntity)) {
                    sendStaggerPopup(livingEntity, true);
                }
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        // Copied into an effectively final local for the lambda; the message shows 100 / 20 = 5.
        int finalAffected = affected;
        // Duration is reported in seconds
        source.m_288197_(() -> Component.m_237110_("command.branofen.stagger.set",
                finalAffected, StaggerKeyword.STAGGER_DURATION_TICKS / 20), true);
        return affected;
    }

    private static void sendStaggerPopup(LivingEntity entity, boolean active) {
        // Sent to clients tracking the entity and, when the entity is a player, to that player;
        // the packet carries the entity's m_19879_ id and the active flag.
        ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new StaggerPopupPacket(entity.m_19879_(), active));
    }

    /**
     * Every living target is counted, even one that was not staggered, but only those that were
     * staggered get an inactive packet.
     */
    private static int clearStagger(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                boolean wasStaggered = StaggerKeyword.hasStagger(livingEntity);
                StaggerKeyword.clearStagger(livingEntity);
                if (wasStaggered) {
                    sendStaggerPopup(livingEntity, false);
                }
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.stagger.clear", finalAffected), true);
        return affected;
    }

    /**
     * The command result is the remaining ticks, not seconds, so 0 means either not staggered or
     * not living; the message also shows the bar and its maximum.
     */
    private static int getStagger(CommandSourceStack source, Entity target) {
        if (target instanceof LivingEntity livingEntity) {
            int remainingTicks = StaggerKeyword.getRemainingTicks(livingEntity);
            float staggerHealth = StaggerKeyword.getStaggerHealth(livingEntity);
            float maxStaggerHealth = StaggerKeyword.getMaxStaggerHealth(livingEntity);
            source.m_288197_(() -> Component.m_237110_("command.branofen.stagger.get",
                    target.m_5446_(), remainingTicks, staggerHealth, maxStaggerHealth), false);
            return remainingTicks;
        }

        source.m_81352_(Component.m_237115_("message.branofen.error.target_not_living"));
        return 0;
    }
}
