/*
 * Bounds keyword potency and count to the range 0 through 99, which bleed storage and the bleed
 * command both use.
 */
package branofen.keyword;

public final class KeywordLimits {
    public static final int MAX_POTENCY = 99;
    public static final int MAX_COUNT = 99;

    private KeywordLimits() {
    }

    /**
     * Negative input becomes 0 and anything above 99 becomes 99. For example, 150 gives 99.
     */
    public static int clampPotency(int potency) {
        return Math.min(MAX_POTENCY, Math.max(0, potency));
    }

    public static int clampCount(int count) {
        return Math.min(MAX_COUNT, Math.max(0, count));
    }
}
