/*
 * Checks sanity. The get text shows the chance of reduced damage; add clamps at 45 and set rejects
 * anything above 45. A kill moves sanity both ways, and a player keeps its sanity through a
 * respawn.
 */
package branofen;

import net.minecraft.world.entity.LivingEntity;

import branofen.sanity.SanitySystem;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SanityTest extends ConsoleTestCase {
    @Test
    void getShowsTheReductionChanceAndValuesStayWithinBounds() {
        assertTrue(run("/sanity set Dev -10", "/sanity get Dev").contains("Dev has sanity -10 (60% chance to deal reduced damage)"));

        // Adding 100 to -10 stops at 45 instead of reaching 90, and the shown chance falls from
        // 60% to 5%.
        assertTrue(run("/sanity add Dev 100", "/sanity get Dev").contains("Dev has sanity 45 (5% chance to deal reduced damage)"));
        assertTrue(run("/sanity set Dev 46").startsWith("error: Integer must not be more than 45, found 46"));
    }

    @Test
    void aKillGivesTheKillerSanityAndCostsTheVictim() {
        run("summon Zombie 0 0 3");
        LivingEntity zombie = server("Zombie");

        assertTrue(run("hit Dev Zombie 40").contains("Zombie died"));
        // The victim drops from 0 to -45 and the killer gains 5, which is also synced to Dev's
        // client.
        assertEquals(-45, SanitySystem.getSanity(zombie));
        assertEquals(5, SanitySystem.getSanity(server("Dev")));
        assertEquals(5, SanitySystem.getSanity(client("Dev")));
    }

    @Test
    void aRespawnedPlayerKeepsItsSanity() {
        run("summon Zombie 0 0 3", "/sanity set Dev 10");
        assertTrue(run("hit Zombie Dev 40").contains("Dev died"));

        run("respawn");

        // Dev started at 10 and lost 45 by dying, so -35 carries over the respawn; the Zombie
        // gained 5 for the kill.
        assertTrue(run("/sanity get Dev").contains("Dev has sanity -35"));
        assertEquals(-35, SanitySystem.getSanity(client("Dev")));
        assertEquals(5, SanitySystem.getSanity(server("Zombie")));
    }
}
