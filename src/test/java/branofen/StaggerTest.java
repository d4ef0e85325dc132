/*
 * Checks stagger against a Zombie summoned before each test. A staggered entity cannot attack and
 * is held still for 100 ticks. Damage that empties the stagger bar staggers the entity and refills
 * the bar. A staggered player's item use and interactions are cancelled, and for a mob the start
 * of item use is cancelled.
 */
package branofen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StaggerTest extends ConsoleTestCase {
    @BeforeEach
    void summonZombie() {
        run("summon Zombie 0 0 3");
    }

    @Test
    void aStaggeredEntityIsHeldStillAndCannotAttack() {
        assertTrue(run("/stagger set Zombie").contains("Staggered 1 entities for 5 seconds"));

        // The cancel line names the entity being hit, here Dev.
        assertTrue(run("hit Zombie Dev 3").contains("Dev: attack cancelled"));
        run("hit Dev Zombie 2", "tick");
        String data = run("data Zombie");
        // One tick after the hit, the entity carries slowness at amplifier 255 with 4 ticks left,
        // has no target and has zero motion.
        assertTrue(data.contains("effects [slowness 4 ticks, amplifier 255] target none motion (0.00, 0.00, 0.00)"), data);
        // The stagger lasts 100 ticks (5 seconds), and one tick has passed.
        assertTrue(run("/stagger get Zombie").contains("Zombie is staggered for 99 ticks"));

        run("tick 99");
        assertTrue(run("/stagger get Zombie").contains("Zombie is staggered for 0 ticks"));
        // With 0 ticks left, the attack goes through again.
        assertTrue(run("hit Zombie Dev 3").contains("Dev takes"));
    }

    @Test
    void damageThatBreaksTheBarStaggersAndRefillsIt() {
        // A potency-15 burst takes the 20-point bar to 5, so the 10-damage hit breaks it.
        run("/tremor set Zombie 15 1", "/tremor burst Zombie");

        String hit = run("hit Dev Zombie 10");

        assertTrue(hit.contains("sound branofen:stagger_popup"), hit);
        String stagger = run("/stagger get Zombie");
        // The refilled bar of 20 still takes the whole hit: 20 − 10 = 10, or 20 − 8 when the hit
        // is cut to 80%.
        assertTrue(stagger.matches("(?s)Zombie is staggered for 100 ticks, stagger bar (10.0|12.0)/20.0.*"), stagger);
    }

    @Test
    void aStaggeredPlayersInteractionsAndItemUseAreCancelled() {
        run("/stagger set Dev");

        assertEquals("Zombie: attack cancelled\n", run("hit Dev Zombie 3"));
        assertEquals("Dev: PlayerInteractEvent.RightClickItem cancelled\n"
                + "Dev: PlayerInteractEvent.EntityInteractSpecific cancelled\n"
                + "Dev: PlayerInteractEvent.LeftClickBlock cancelled\n"
                + "Dev: PlayerInteractEvent.RightClickBlock cancelled\n",
                run("use Dev", "interact Dev Zombie", "click Dev left", "click Dev right"));
        // The Zombie is not staggered, so its item use goes through.
        assertEquals("Zombie uses minecraft:iron_sword\n", run("use Zombie"));

        run("tick 100");
        assertTrue(run("use Dev").endsWith("Dev uses minecraft:iron_sword\n"));
        run("/stagger set Zombie");
        // For a staggered mob, it is the start of item use that gets cancelled.
        assertEquals("Zombie: LivingEntityUseItemEvent.Start cancelled\n", run("use Zombie"));
    }
}
