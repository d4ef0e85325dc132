/*
 * Turns keyword enchantments on an attacker's held weapon into keyword stacks on the entity it
 * damages. The handler runs at the lowest priority on the damage event, after the same guards as
 * the critical hook, and reads the levels of the ten potency and count enchantments from the stack
 * given by m_21205_. Each keyword helper adds those levels to the target's current potency and
 * count, and writes the pair back only when both sums are positive. Tremor is written before the
 * burst is triggered, so the burst call sees any tremor this hit added.
 */
package branofen.enchantment;

import branofen.keyword.bleed.BleedKeyword;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.rupture.RuptureKeyword;
import branofen.keyword.sinking.SinkingKeyword;
import branofen.keyword.tremor.TremorKeyword;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 키워드 인챈트를 기존 키워드 충전 경로로 변환한다.
 *
 * {@link LivingDamageEvent} 단계에서 확정된 최종 데미지가 있을 때 동작한다.
 */
@Mod.EventBusSubscriber(modid = "branofen")
public final class KeywordEnchantmentEvents {
    private KeywordEnchantmentEvents() {
    }

    /**
     * 최종 데미지가 확정된 뒤 공격자 주무기의 인챈트에 따라 대상의 키워드를 충전한다.
     *
     * @param event 최종 데미지를 읽을 엔티티 데미지 이벤트
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        // Canceled events, non-positive damage and a true m_5776_ check add no keywords; LOWEST
        // priority lets earlier listeners change or cancel the damage first.
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0.0F) {
            return;
        }

        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        LivingEntity target = event.getEntity();
        // Self-inflicted damage does not stack keywords on the attacker.
        if (attacker == target) {
            return;
        }

        // All levels come from this one stack; a weapon with no keyword enchantment gives zeros,
        // and each helper then only rewrites the target's existing values when both are positive.
        ItemStack weapon = attacker.m_21205_();

        applyBurn(target, level(weapon, ModEnchantments.BURN_POTENCY.get()), level(weapon, ModEnchantments.BURN_COUNT.get()));
        applyBleed(target, level(weapon, ModEnchantments.BLEED_POTENCY.get()), level(weapon, ModEnchantments.BLEED_COUNT.get()));
        applyRupture(target, level(weapon, ModEnchantments.RUPTURE_POTENCY.get()), level(weapon, ModEnchantments.RUPTURE_COUNT.get()));
        applySinking(target, level(weapon, ModEnchantments.SINKING_POTENCY.get()), level(weapon, ModEnchantments.SINKING_COUNT.get()));
        applyTremor(target, level(weapon, ModEnchantments.TREMOR_POTENCY.get()), level(weapon, ModEnchantments.TREMOR_COUNT.get()));
        // tremor_burst has a single level, so any level above zero triggers the burst.
        if (level(weapon, ModEnchantments.TREMOR_BURST.get()) > 0) {
            TremorKeyword.triggerBurst(target);
        }
    }

    private static int level(ItemStack stack, Enchantment enchantment) {
        return EnchantmentHelper.m_44843_(enchantment, stack);
    }

    private static void applyBurn(LivingEntity target, int potency, int count) {
        int finalPotency = BurnKeyword.getPotency(target) + potency;
        int finalCount = BurnKeyword.getCount(target) + count;

        // Both sums must be positive: a target with potency 2 and count 0, hit by a weapon with
        // burn_potency 3 and no burn_count, gets 5 and 0 and is left unchanged.
        if (finalPotency <= 0 || finalCount <= 0) {
            return;
        }
        BurnKeyword.setBurn(target, finalPotency, finalCount);
    }

    /**
     * Same accumulate-then-check rule as burn, applied to bleed and repeated for the keywords
     * below.
     */
    private static void applyBleed(LivingEntity target, int potency, int count) {
        int finalPotency = BleedKeyword.getPotency(target) + potency;
        int finalCount = BleedKeyword.getCount(target) + count;

        if (finalPotency <= 0 || finalCount <= 0) {
            return;
        }
        BleedKeyword.setBleed(target, finalPotency, finalCount);
    }

    private static void applyRupture(LivingEntity target, int potency, int count) {
        int finalPotency = RuptureKeyword.getPotency(target) + potency;
        int finalCount = RuptureKeyword.getCount(target) + count;

        if (finalPotency <= 0 || finalCount <= 0) {
            return;
        }
        RuptureKeyword.setRupture(target, finalPotency, finalCount);
    }

    private static void applySinking(LivingEntity target, int potency, int count) {
        int finalPotency = SinkingKeyword.getPotency(target) + potency;
        int finalCount = SinkingKeyword.getCount(target) + count;

        if (finalPotency <= 0 || finalCount <= 0) {
            return;
        }
        SinkingKeyword.setSinking(target, finalPotency, finalCount);
    }

    private static void applyTremor(LivingEntity target, int potency, int count) {
        int finalPotency = TremorKeyword.getPotency(target) + potency;
        int finalCount = TremorKeyword.getCount(target) + count;

        if (finalPotency <= 0 || finalCount <= 0) {
            return;
        }
        TremorKeyword.setTremor(target, finalPotency, finalCount);
    }
}
