/*
 * Server-side event handlers that feed the sanity store. Damage from a living attacker is scaled
 * by the attacker's sanity roll, deaths cost the victim sanity and reward the killer, player
 * clones copy the value, and login and start-of-tracking send the current value to clients. A
 * /sanity command with set, add and get branches lets privileged sources edit and inspect values.
 * The handlers that change values or sync on login return early on the client side.
 */
package branofen.sanity;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import branofen.network.ModNetwork;
import branofen.network.SanitySyncPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "branofen")
public final class SanitySystemEvents {

    private SanitySystemEvents() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // If the hurt was already cancelled, its amount is left alone.
        if (event.isCanceled()) {
            return;
        }

        LivingEntity victim = event.getEntity();

        if (victim.m_9236_().m_5776_()) {
            return;
        }

        // The attacker's sanity decides whether the dealt damage is reduced.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // Self-inflicted damage is never reduced, and damage whose source has no living
            // causing entity passes through untouched.
            if (attacker == victim) {
                return;
            }

            // The amount is replaced, for example 10 becoming 8 when the attacker's roll succeeds.
            event.setAmount(SanitySystem.applySanityToDamage(attacker, event.getAmount()));
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();

        if (victim.m_9236_().m_5776_()) {
            return;
        }

        // The victim always loses the full 45 before the killer is examined. A victim at 30 ends
        // at -15, and one already at or below 0 ends at -45.
        SanitySystem.addSanity(victim, -SanitySystem.SANITY_LOSS_ON_DEATH);

        if (event.getSource().m_7639_() instanceof LivingEntity killer) {
            // A self-kill still costs the victim but grants nothing back.
            if (killer == victim) {
                return;
            }

            // The gain is clamped at the top, so a killer at 42 ends at 45.
            SanitySystem.addSanity(killer, SanitySystem.SANITY_GAIN_ON_KILL);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // setSanity writes and syncs only when the copied value differs from what the new player
        // already reads.
        SanitySystem.setSanity(event.getEntity(), SanitySystem.getSanity(event.getOriginal()));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // Sends the player's own value; values of other entities reach the client through
        // onStartTracking.
        SanitySystem.syncSanity(event.getEntity());
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Only a server player can receive the packet, and only living targets carry sanity.
        if (!(event.getEntity() instanceof ServerPlayer trackingPlayer)) {
            return;
        }

        if (!(event.getTarget() instanceof LivingEntity trackedEntity)) {
            return;
        }

        // Sent to that single tracking player, unlike syncSanity, which goes to the entity and all
        // its trackers.
        ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> trackingPlayer),
                new SanitySyncPacket(trackedEntity.m_19879_(), SanitySystem.getSanity(trackedEntity))
        );
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Every branch requires the source to pass m_6761_(2).
        event.getDispatcher().register(
                Commands.m_82127_("sanity")
                        .requires(source -> source.m_6761_(2))

                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(SanitySystem.MIN_SANITY, SanitySystem.MAX_SANITY))
                                                .executes(context -> setSanity(
                                                        context.getSource(),
                                                        EntityArgument.m_91461_(context, "targets"),
                                                        IntegerArgumentType.getInteger(context, "value")
                                                ))
                                        )
                                )
                        )

                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .then(Commands.m_82129_("value", IntegerArgumentType.integer())
                                                .executes(context -> addSanity(
                                                        context.getSource(),
                                                        EntityArgument.m_91461_(context, "targets"),
                                                        IntegerArgumentType.getInteger(context, "value")
                                                ))
                                        )
                                )
                        )

                        .then(Commands.m_82127_("get")
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .executes(context -> getSanity(
                                                context.getSource(),
                                                EntityArgument.m_91452_(context, "target")
                                        ))
                                )
                        )
        );
    }

    /**
     * Non-living entities in the selection are skipped silently, and the result counts only the
     * living ones that were set. A selection with no living entity reports an error and returns 0.
     */
    private static int setSanity(CommandSourceStack source, Collection<? extends Entity> targets, int value) {
        int affected = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                SanitySystem.setSanity(livingEntity, value);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        // The feedback lambda needs an effectively final copy of the counter.
        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.sanity.set", finalAffected, value), true);
        return affected;
    }

    /**
     * Same flow as setSanity, but each value is a delta that SanitySystem.addSanity bounds and
     * clamps, so adding 100 to an entity at 10 leaves it at 45.
     */
    private static int addSanity(CommandSourceStack source, Collection<? extends Entity> targets, int value) {
        int affected = 0;

        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                SanitySystem.addSanity(livingEntity, value);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_("command.branofen.sanity.add", finalAffected, value), true);
        return affected;
    }

    /**
     * Reports sanity and damage-reduction chance together. The command result is the sanity
     * itself, which can be negative, while a non-living target gives an error and 0.
     */
    private static int getSanity(CommandSourceStack source, Entity target) {
        if (!(target instanceof LivingEntity livingEntity)) {
            source.m_81352_(Component.m_237115_("message.branofen.error.target_not_living"));
            return 0;
        }

        int sanity = SanitySystem.getSanity(livingEntity);
        int chance = SanitySystem.getDamageReductionChance(livingEntity);

        // Feedback here passes false, whereas set and add pass true.
        source.m_288197_(() -> Component.m_237110_("command.branofen.sanity.get", target.m_5446_(), sanity, chance), false);
        return sanity;
    }
}
