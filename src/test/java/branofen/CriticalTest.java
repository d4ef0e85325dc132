/*
 * Checks pending critical hits: one pending critical raises the next attacker-made hit to 120% and
 * is spent by it, while set, add and clear change the stored count.
 */
package branofen;

import branofen.critical.CriticalSystem;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CriticalTest extends ConsoleTestCase {
    @Test
    void aPendingCriticalMultipliesTheNextHitAndIsSpent() {
        run("summon Zombie 0 0 3", "/critical set Dev 1", "/bleed set Dev 2 1");

        String hit = run("hit Dev Zombie 10");

        // Bleed's magic damage to Dev has no attacker, so it spends no critical.
        assertTrue(hit.contains("Dev takes 2.0 (magic)"), hit);
        // 10 × 120% = 12; assertMeleeHit also accepts 9.6, the value after a sanity cut to 80%.
        assertMeleeHit(hit, "Zombie", 12.0F);
        assertTrue(run("/critical get Dev").contains("Dev has 0 pending critical hits (120% damage)"));
        assertMeleeHit(run("hit Dev Zombie 5"), "Zombie", 5.0F);
    }

    @Test
    void addStacksAndClearRemovesPendingCriticals() {
        assertTrue(run("/critical set Dev 2", "/critical add Dev 3").contains("Added 3 pending critical hits to 1 entities"));
        // 2 set plus 3 added gives 5.
        assertEquals(5, CriticalSystem.getPendingCriticalCount(server("Dev")));

        run("/critical clear Dev");
        assertEquals(0, CriticalSystem.getPendingCriticalCount(server("Dev")));
    }
}
