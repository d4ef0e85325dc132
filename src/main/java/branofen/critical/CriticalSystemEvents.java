/*
 * Hooks the pending-critical counter into combat and exposes it through a /critical command tree.
 * For each uncanceled hurt event with positive damage that passes the world check, the living
 * attacker's stored counter is reduced by one and the amount is scaled by the fixed multiplier, so
 * each pending critical affects exactly one later hit. The set, add and clear subcommands write
 * the counter on every living entity among their targets and report how many were changed. The get
 * subcommand reads one entity and reports its count along with the multiplier as a percentage.
 */
package branofen.critical;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 크리티컬 판정 데미지 보정과 관리자용 크리티컬 명령어를 등록한다.
 */
@Mod.EventBusSubscriber(modid = "branofen")
public final class CriticalSystemEvents {
    private CriticalSystemEvents() {
    }

    /**
     * 크리티컬 판정이 남아 있으면 이번 적중 데미지에 고정 배율을 적용한다.
     *
     * @param event 데미지를 보정할 피격 이벤트
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Zero or negative hits return here before anything is consumed, so they never spend a
        // pending critical; the m_5776_ check on the entity's world must also be false for the
        // counter to change.
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0.0F) {
            return;
        }

        // Only a damage source whose m_7639_ entity is living can carry a critical; other sources,
        // including ones with no such entity, leave the amount untouched.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        // A hit an entity deals to itself neither uses nor spends its own pending criticals.
        if (attacker == event.getEntity()) {
            return;
        }

        // Example: 10 damage from an attacker with 3 pending becomes 12 and leaves 2 pending; with
        // none pending the amount is written back unchanged.
        event.setAmount(CriticalSystem.applyCriticalToDamage(attacker, event.getAmount()));
    }

    /**
     * 대상 엔티티의 대기 크리티컬 판정을 관리할 수 있는 명령어를 등록한다.
     *
     * @param event 명령어 등록 이벤트
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Builds /critical with set <targets> <count>, add <targets> <count>, clear <targets> and
        // get <target>, all behind the m_6761_(2) requirement on the source; brigadier's
        // integer(0) rejects negative counts while parsing.
        event.getDispatcher().register(
                Commands.m_82127_("critical")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(0))
                                                .executes(context -> setPendingCritical(
                                                        context.getSource(),
                                                        EntityArgument.m_91461_(context, "targets"),
                                                        IntegerArgumentType.getInteger(context, "count")
                                                )))))
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(0))
                                                .executes(context -> addPendingCritical(
                                                        context.getSource(),
                                                        EntityArgument.m_91461_(context, "targets"),
                                                        IntegerArgumentType.getInteger(context, "count")
                                                )))))
                        .then(Commands.m_82127_("clear")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                        .executes(context -> clearPendingCritical(
                                                context.getSource(),
                                                EntityArgument.m_91461_(context, "targets")
                                        ))))
                        .then(Commands.m_82127_("get")
                                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                                        .executes(context -> getPendingCritical(
                                                context.getSource(),
                                                EntityArgument.m_91452_(context, "target")
                                        ))))
        );
    }

    private static int setPendingCritical(
            CommandSourceStack source,
            Collection<? extends Entity> targets,
            int count
    ) {
        // Counts only living targets, since non-living entities have no counter; with count 0,
        // setPendingCriticalCount removes the stored tag instead of writing zero.
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                CriticalSystem.setPendingCriticalCount(livingEntity, count);
                affected++;
            }
        }

        // A selection with no living entity reports an error and returns 0, so the command counts
        // as having changed nothing.
        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        // The message lambda needs an effectively final copy of the loop counter.
        final int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_(
                "command.branofen.critical.set",
                finalAffected,
                count
        ), true);
        // The returned number, like the other handlers' results, becomes the command's integer
        // result.
        return affected;
    }

    private static int addPendingCritical(
            CommandSourceStack source,
            Collection<? extends Entity> targets,
            int count
    ) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                // Adding 0 leaves the counter as it is, yet the entity is still counted and
                // reported as affected.
                CriticalSystem.addPendingCritical(livingEntity, count);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        final int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_(
                "command.branofen.critical.add",
                finalAffected,
                count
        ), true);
        return affected;
    }

    /**
     * Clearing removes the whole stored tag, so an entity with nothing pending still counts as
     * affected.
     */
    private static int clearPendingCritical(CommandSourceStack source, Collection<? extends Entity> targets) {
        int affected = 0;
        for (Entity target : targets) {
            if (target instanceof LivingEntity livingEntity) {
                CriticalSystem.clearPendingCritical(livingEntity);
                affected++;
            }
        }

        if (affected == 0) {
            source.m_81352_(Component.m_237115_("message.branofen.error.no_living_targets"));
            return 0;
        }

        final int finalAffected = affected;
        source.m_288197_(() -> Component.m_237110_(
                "command.branofen.critical.clear",
                finalAffected
        ), true);
        return affected;
    }

    private static int getPendingCritical(CommandSourceStack source, Entity target) {
        // get takes a single entity, so a non-living target is an error rather than being skipped.
        if (!(target instanceof LivingEntity livingEntity)) {
            source.m_81352_(Component.m_237115_("message.branofen.error.target_not_living"));
            return 0;
        }

        int count = CriticalSystem.getPendingCriticalCount(livingEntity);
        // Converts the multiplier to a whole percentage for the message: 1.2 times 100 rounds to
        // 120.
        int multiplier = Math.round(CriticalSystem.CRITICAL_DAMAGE_MULTIPLIER * 100.0F);
        source.m_288197_(() -> Component.m_237110_(
                "command.branofen.critical.get",
                target.m_5446_(),
                count,
                multiplier
        ), false);
        // Returns the pending count itself, so a target with none gives 0.
        return count;
    }
}
