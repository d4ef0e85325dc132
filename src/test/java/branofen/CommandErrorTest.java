/*
 * Runs malformed or misdirected commands and checks the exact error line each one prints. The
 * cases cover an integer bound, non-living and missing targets, a Tremor burst with nothing to
 * burst, a selector matching several entities where only one is allowed, and an unknown console
 * line.
 */
package branofen;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CommandErrorTest extends ConsoleTestCase {
    @Test
    void mistakesAnswerAsTheCodeSays() {
        run("summon Zombie 0 0 3", "drop Stone 1 0 2");

        // A count of 150 is over the upper bound of 99.
        assertEquals("error: Integer must not be more than 99, found 150\n", run("/burn set Zombie 3 150"));
        assertEquals("error: The target is not a living entity\n", run("/burn get Stone"));
        assertEquals("error: No living entity was selected\n", run("/burn clear Stone"));
        assertEquals("error: No selected entity has Tremor to burst\n", run("/tremor burst Zombie"));
        assertEquals("error: No entity was found\n", run("/bleed get Nobody"));
        assertEquals("error: Only one entity is allowed, but the provided selector allows more than one\n", run("/sanity get @e"));
        assertEquals("error: unknown line: fly Dev\n", run("fly Dev"));
    }
}
