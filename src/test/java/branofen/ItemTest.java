/*
 * Checks the mod's enchantments and creative tab. Potency and count enchantments on the attacker
 * apply the matching keyword to the target it hits. The burst enchantment bursts the Tremor that
 * the same hit applies. The tab listing places the mod's tab right after combat and holds every
 * enchanted book in a fixed order.
 */
package branofen;

import java.util.List;

import branofen.keyword.bleed.BleedKeyword;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.rupture.RuptureKeyword;
import branofen.keyword.sinking.SinkingKeyword;
import branofen.keyword.tremor.TremorKeyword;

import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ItemTest extends ConsoleTestCase {
    @Test
    void keywordEnchantmentsChargeTheHitTarget() {
        for (String keyword : List.of("burn", "bleed", "rupture", "sinking", "tremor")) {
            // Each keyword has a potency enchantment and a count enchantment; levels 3 and 2
            // should become potency 3 and count 2 on the target.
            run("enchant Dev branofen:" + keyword + "_potency 3", "enchant Dev branofen:" + keyword + "_count 2");
        }
        run("summon Zombie 0 0 3", "hit Dev Zombie 4");

        LivingEntity zombie = server("Zombie");
        for (int[] potencyAndCount : List.of(
                new int[] {BurnKeyword.getPotency(zombie), BurnKeyword.getCount(zombie)},
                new int[] {BleedKeyword.getPotency(zombie), BleedKeyword.getCount(zombie)},
                new int[] {RuptureKeyword.getPotency(zombie), RuptureKeyword.getCount(zombie)},
                new int[] {SinkingKeyword.getPotency(zombie), SinkingKeyword.getCount(zombie)},
                new int[] {TremorKeyword.getPotency(zombie), TremorKeyword.getCount(zombie)})) {
            // All five keywords must end with the same pair.
            assertEquals(List.of(3, 2), List.of(potencyAndCount[0], potencyAndCount[1]));
        }
        assertTrue(run("/burn get Zombie").contains("Zombie has Burn potency 3, count 2"));
    }

    @Test
    void tremorBurstBurstsTheTremorThatTheSameHitSets() {
        run("enchant Dev branofen:tremor_potency 5", "enchant Dev branofen:tremor_count 2",
                "enchant Dev branofen:tremor_burst 1", "summon Zombie 0 0 3", "hit Dev Zombie 1");

        // The count of 2 drops to 1 because the burst spends one.
        assertTrue(run("/tremor get Zombie").contains("Zombie has Tremor potency 5, count 1"));
        String stagger = run("/stagger get Zombie");
        // The burst's 5 stagger damage takes the 20-point bar to 15, and the 1-damage hit takes it
        // to 14.0. The value 14.2 is what a hit cut to 80% (0.8) leaves.
        assertTrue(stagger.matches("(?s).*stagger bar (14.0|14.2\\d*)/20.0.*"), stagger);
    }

    @Test
    void theModsTabFollowsCombatAndHoldsEveryBook() {
        List<String> tabs = run("tab").lines().toList();
        assertEquals(tabs.indexOf("minecraft:combat") + 1, tabs.indexOf("branofen:example_tab"), tabs.toString());

        List<String> books = run("tab branofen:example_tab").lines().toList();
        assertEquals("Limbus (icon branofen:limbus_tab_icon)", books.get(0));
        // 52 lines are the header plus 51 books: 10 potency or count enchantments at levels 1 to 5
        // make 50, plus Tremor Burst 1.
        assertEquals(52, books.size());
        assertEquals("  minecraft:enchanted_book Bleed Potency 1", books.get(1));
        assertEquals("  minecraft:enchanted_book Tremor Count 5", books.get(50));
        assertEquals("  minecraft:enchanted_book Tremor Burst 1", books.get(51));
        // The combat tab lists the same books, after its first line.
        assertEquals(books.subList(1, 52), run("tab combat").lines().skip(1).toList());
        // The block is listed only in the building-blocks tab.
        assertEquals(List.of("  branofen:example_block"), run("tab building_blocks").lines().skip(1).toList());
    }
}
