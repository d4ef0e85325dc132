// Stand-in for Minecraft 1.20.1 (stubs/): a seeded source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextFloat. */
    float m_188501_();

    /** nextInt(bound). */
    int m_188503_(int bound);

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
