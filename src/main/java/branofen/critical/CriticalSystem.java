package branofen.critical;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * 크리티컬 상태를 엔티티의 NBT에 저장하고 데미지 적용 시점에 배율을 적용한다.
 *
 * 엔티티마다 대기 중인 크리티컬 적중 횟수만 저장한다.
 */
public final class CriticalSystem {
    /**
     * 크리티컬 판정 시 적용할 고정 데미지 배율.
     *
     * 기본값은 120%를 의미하는 1.2다.
     */
    public static final float CRITICAL_DAMAGE_MULTIPLIER = 1.2F;

    /**
     * All critical state lives under this one key in the entity's persistent data, so removing the
     * key resets everything at once.
     */
    private static final String CRITICAL_TAG = "branofen_critical";
    private static final String PENDING_COUNT_TAG = "PendingCount";

    private CriticalSystem() {
    }

    /**
     * 다음 한 번의 적중 데미지에 소비할 크리티컬 판정이 남아 있는지 반환한다.
     *
     * @param entity 크리티컬 판정을 읽을 엔티티
     */
    public static boolean hasPendingCritical(LivingEntity entity) {
        return getPendingCriticalCount(entity) > 0;
    }

    /**
     * 엔티티에 저장된 대기 중인 크리티컬 적중 횟수를 반환한다.
     *
     * @param entity 크리티컬 횟수를 읽을 엔티티
     */
    public static int getPendingCriticalCount(LivingEntity entity) {
        CompoundTag criticalTag = getCriticalTag(entity, false);
        if (criticalTag == null) {
            return 0;
        }

        // Clamped so that a negative value stored in the tag reads as no pending criticals.
        return Math.max(0, criticalTag.m_128451_(PENDING_COUNT_TAG));
    }

    /**
     * 엔티티의 대기 중인 크리티컬 적중 횟수를 지정한 값으로 설정한다.
     *
     * @param entity 크리티컬 횟수를 쓸 엔티티
     * @param count 설정할 크리티컬 적중 횟수
     */
    public static void setPendingCriticalCount(LivingEntity entity, int count) {
        // A zero or negative count removes the whole tag rather than storing a non-positive
        // number.
        if (count <= 0) {
            clearPendingCritical(entity);
            return;
        }

        CompoundTag criticalTag = getCriticalTag(entity, true);
        criticalTag.m_128405_(PENDING_COUNT_TAG, count);
    }

    /**
     * 엔티티의 대기 중인 크리티컬 적중 횟수를 더한다.
     *
     * @param entity 크리티컬 횟수를 쓸 엔티티
     * @param count 추가할 크리티컬 적중 횟수
     */
    public static void addPendingCritical(LivingEntity entity, int count) {
        // Non-positive amounts are ignored, so this method never lowers the count.
        if (count <= 0) {
            return;
        }

        setPendingCriticalCount(entity, getPendingCriticalCount(entity) + count);
    }

    /**
     * 엔티티의 대기 중인 크리티컬 판정을 제거한다.
     *
     * @param entity 크리티컬 판정을 제거할 엔티티
     */
    public static void clearPendingCritical(LivingEntity entity) {
        entity.getPersistentData().m_128473_(CRITICAL_TAG);
    }

    /**
     * 대기 중인 크리티컬 판정을 하나 소비하고 남은 횟수를 갱신한다.
     *
     * @param entity 크리티컬 판정을 소비할 엔티티
     * @return 크리티컬 판정을 하나 소비했으면 {@code true}
     */
    public static boolean consumePendingCritical(LivingEntity entity) {
        int count = getPendingCriticalCount(entity);
        if (count <= 0) {
            return false;
        }

        // Removing the tag on the last charge leaves the same state that setting zero produces,
        // with no empty compound left behind.
        if (count == 1) {
            clearPendingCritical(entity);
        } else {
            setPendingCriticalCount(entity, count - 1);
        }

        return true;
    }

    /**
     * 크리티컬 대기 상태가 있으면 한 번만 소비하고 최종 데미지 배율을 적용한다.
     *
     * @param attacker 공격 판정을 가진 엔티티
     * @param originalDamage 크리티컬 배율 이전 데미지
     * @return 크리티컬 소비 후 최종 데미지
     */
    public static float applyCriticalToDamage(LivingEntity attacker, float originalDamage) {
        // Zero or negative damage is returned unchanged and does not spend a pending critical.
        if (originalDamage <= 0.0F) {
            return originalDamage;
        }

        if (!consumePendingCritical(attacker)) {
            return originalDamage;
        }

        // For example, 10 damage becomes 12.
        return originalDamage * CRITICAL_DAMAGE_MULTIPLIER;
    }

    /**
     * With create false this returns null when the tag is absent, so reads never add data. With
     * create true, an empty compound is inserted first.
     */
    private static CompoundTag getCriticalTag(LivingEntity entity, boolean create) {
        CompoundTag persistentData = entity.getPersistentData();
        if (!persistentData.m_128441_(CRITICAL_TAG)) {
            if (!create) {
                return null;
            }

            persistentData.m_128365_(CRITICAL_TAG, new CompoundTag());
        }

        return persistentData.m_128469_(CRITICAL_TAG);
    }
}
