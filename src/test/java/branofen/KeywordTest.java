/*
 * Checks each status keyword through console commands, against a Zombie summoned at 0 0 3 before
 * every test. Bleed hurts its carrier when it attacks, and Burn deals damage every 100 ticks.
 * Poise rolls a critical that the same hit spends. Rupture and Sinking react to hits, and a Tremor
 * burst deals stagger damage. Each trigger spends one count.
 */
package branofen;

import branofen.critical.CriticalSystem;
import branofen.keyword.bleed.BleedKeyword;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.poise.PoiseKeyword;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class KeywordTest extends ConsoleTestCase {
    @BeforeEach
    void summonZombie() {
        run("summon Zombie 0 0 3");
    }

    @Test
    void bleedHurtsTheAttackerOnEachAttackAndSpendsACount() {
        run("/bleed set Dev 2 2");

        String hit = run("hit Dev Zombie 4");

        // Bleed potency 2 deals 2 magic damage to the attacker, taking Dev from 20 to 18, and the
        // count goes from 2 to 1.
        assertTrue(hit.contains("Dev takes 2.0 (magic), health 18.0"), hit);
        assertMeleeHit(hit, "Zombie", 4.0F);
        assertTrue(run("/bleed get Dev").contains("Dev has Bleed potency 2, count 1"));
        run("hit Dev Zombie 4");
        // The second attack spends the last count, so Bleed is gone.
        assertFalse(BleedKeyword.hasBleed(server("Dev")));
    }

    @Test
    void burnDealsItsPotencyEvery100TicksAndReachesTheClient() {
        run("/burn set Zombie 3 2");

        // Nothing happens by tick 99; the 100th tick deals the potency of 3, taking the Zombie
        // from 20 to 17.
        assertFalse(run("tick 99").contains("takes"));
        assertTrue(run("tick").contains("Zombie takes 3.0 (magic), health 17.0"));
        assertTrue(run("/burn get Zombie").contains("Zombie has Burn potency 3, count 1"));
        // The client copy sees the count drop as well.
        assertEquals(1, BurnKeyword.getCount(client("Zombie")));

        run("tick 100");
        // Another 100 ticks spend the last count, and the client loses Burn too.
        assertFalse(BurnKeyword.hasBurn(client("Zombie")));
    }

    @Test
    void poiseRollsACriticalThatTheSameHitSpends() {
        // Potency 20 is expected to read as a 100% chance, so the hit below always rolls a
        // critical.
        assertTrue(run("/poise set Dev 20 2", "/poise get Dev").contains("Dev has Poise potency 20, count 2 (100% critical chance)"));

        // The rolled critical is spent by this same hit (10 × 120% = 12): Poise goes from 2 to 1,
        // and no critical is left pending.
        assertMeleeHit(run("hit Dev Zombie 10"), "Zombie", 12.0F);
        assertEquals(1, PoiseKeyword.getCount(server("Dev")));
        assertEquals(0, CriticalSystem.getPendingCriticalCount(server("Dev")));
    }

    @Test
    void ruptureDealsItsPotencyAgainOnEachHitWithoutChaining() {
        run("/rupture set Zombie 4 2");

        // Rupture adds its potency of 4 as magic damage on the hit, and that damage does not
        // trigger Rupture again, so the count drops only from 2 to 1.
        assertTrue(run("hit Dev Zombie 5").contains("Zombie takes 4.0 (magic)"));
        assertTrue(run("/rupture get Zombie").contains("Zombie has Rupture potency 4, count 1"));
    }

    @Test
    void sinkingLowersTheTargetsSanityOnEachHit() {
        run("/sinking set Zombie 4 2", "hit Dev Zombie 5");

        // The sanity value shown is minus the potency.
        assertTrue(run("/sinking get Zombie").contains("Zombie has Sinking potency 4, count 1 (sanity -4)"));
    }

    @Test
    void tremorBurstDealsStaggerDamageAndSpendsACount() {
        assertTrue(run("/tremor set Zombie 5 2", "/tremor burst Zombie").contains("Tremor burst on 1 entities"));

        assertTrue(run("/tremor get Zombie").contains("Zombie has Tremor potency 5, count 1"));
        // Potency 5 becomes 5 stagger damage on the 20-point bar.
        assertTrue(run("/stagger get Zombie").contains("stagger bar 15.0/20.0"));
    }
}
