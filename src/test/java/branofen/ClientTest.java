/*
 * Checks, through console lines, what reaches the client side. It covers keyword counts synced on
 * change, on tracking and on login; the HUD text listing the player and the targets in view; and
 * the stagger popup in the client's language, which is removed on timeout or death. Server
 * entities are compared with their client copies through the server and client helpers of
 * ConsoleTestCase.
 */
package branofen;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import branofen.keyword.bleed.BleedKeyword;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.rupture.RuptureKeyword;
import branofen.keyword.sinking.SinkingKeyword;
import branofen.keyword.tremor.TremorKeyword;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClientTest extends ConsoleTestCase {
    /**
     * Captures the popup's language code and the first number of each of the first two bracketed
     * tuples after "(found)"; quadWidth takes the gap between those two numbers.
     */
    private static final Pattern QUAD = Pattern.compile("quad branofen:textures/gui/stagger_popup_(en|ko)\\.png \\(found\\) \\((-?[\\d.]+), [^)]*\\) \\((-?[\\d.]+),.*\\s*");

    /**
     * The counts come in a fixed order (Burn, Bleed, Tremor, Rupture, Sinking), which the expected
     * arrays below follow.
     */
    private static int[] keywords(LivingEntity entity) {
        return new int[] {BurnKeyword.getCount(entity), BleedKeyword.getCount(entity), TremorKeyword.getCount(entity),
                RuptureKeyword.getCount(entity), SinkingKeyword.getCount(entity)};
    }

    @Test
    void keywordsReachTheClientOnChangeOnLoginAndOnTracking() {
        // The last number of each set command is the count that keywords() reads back, so Zombie
        // gets counts 1 to 5 and Dev gets a Rupture count of 6.
        run("summon Zombie 0 0 3", "/burn set Zombie 1 1", "/bleed set Zombie 1 2", "/tremor set Zombie 1 3",
                "/rupture set Zombie 1 4", "/sinking set Zombie 1 5", "/rupture set Dev 2 6");
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, keywords(client("Zombie")));

        // Dropped from the client alone, the keywords come back when Dev starts tracking Zombie and when Dev logs in.
        RuptureKeyword.clearRupture(client("Zombie"));
        RuptureKeyword.clearRupture(client("Dev"));
        // Posting the Forge events by hand triggers the resync without anyone moving or
        // reconnecting: tracking restores Zombie's count of 4, and login restores Dev's count of
        // 6.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(server("Dev"), server("Zombie")));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(server("Dev")));
        assertEquals(4, RuptureKeyword.getCount(client("Zombie")));
        assertEquals(6, RuptureKeyword.getCount(client("Dev")));
    }

    @Test
    void theHudShowsThePlayerThenEachObservedTarget() {
        String hud = run("summon Zombie 0 0 3", "summon Pig 0 0 -4", "/burn set Zombie 3 2", "/bleed set Zombie 2 1",
                "/sanity set Dev -10", "hud");

        // Lines step down 12 pixels from y 8: first the player, then each target, then its
        // keywords indented as potency x count. Pig, at z -4, is absent from the expected lines.
        assertTrue(hud.endsWith("hud 8 8 #FFFFFF Dev Sanity: -10\n"
                + "hud 8 20 #FFE082 Target Zombie Sanity: 0\n"
                + "hud 8 32 #FFB347   Burn 3 x2\n"
                + "hud 8 44 #FF5555   Bleed 2 x1\n"), hud);
    }

    @Test
    void theHudKeepsTheNearestEightTargetsInTheViewCone() {
        // Eleven mobs sit straight ahead at z 2 to 12, so a cap of eight nearest keeps Mob2 to
        // Mob9 and drops Mob10 onward.
        for (int z = 2; z <= 12; z++) {
            run("summon Mob" + z + " 0 0 " + z);
        }
        // Far, at z 30, and Aside, at x 10 z 1, must both be left out of the HUD.
        run("summon Far 0 0 30", "summon Aside 10 0 1");

        String hud = run("hud");

        // Nine lines means the player line plus eight targets, with no keyword lines because none
        // of the mobs carry any.
        assertEquals(9, hud.lines().count(), hud);
        assertTrue(hud.contains("Target Mob9 ") && !hud.contains("Target Mob10 "), hud);
        assertFalse(hud.contains("Far") || hud.contains("Aside"), hud);

        // Setting this client option flag makes hud print nothing.
        Minecraft.m_91087_().f_91066_.f_92062_ = true;
        assertEquals("", run("hud"));
    }

    @Test
    void theStaggerPopupShowsInTheClientsLanguageUntilTheStaggerEnds() {
        run("summon Zombie 0 0 3");

        assertTrue(run("/stagger set Zombie").contains("sound branofen:stagger_popup at (0.00, 0.00, 3.00): assets/branofen/sounds/stagger_popup.ogg (found)"));
        float englishWidth = quadWidth(run("render"), "en");
        // Switching the client to Korean swaps the popup texture; the expected widths are 0.95 for
        // English and 1.47 for Korean.
        float koreanWidth = quadWidth(run("lang ko_kr", "render"), "ko");
        assertEquals(0.95F, englishWidth, 0.01F);
        assertEquals(1.47F, koreanWidth, 0.01F);

        // After 100 ticks the stagger has ended, so render prints nothing.
        assertEquals("", run("tick 100", "render"));
    }

    @Test
    void aDeadEntityLeavesTheHudAndThePopup() {
        // A 40-damage hit kills the Zombie outright, so both the popup and the HUD entry must go.
        run("summon Zombie 0 0 3", "/stagger set Zombie", "hit Dev Zombie 40");

        assertEquals("", run("render"));
        assertFalse(run("hud").contains("Zombie"));
    }

    @Test
    void theClientTickDropsThePopupOfAnEntityThatDied() {
        // The respawned Dev takes the dead one's id, so a popup left behind would show over it.
        run("summon Zombie 0 0 3", "/stagger set Dev", "hit Zombie Dev 40", "tick", "respawn");

        assertEquals("", run("render"));
    }

    /**
     * Fails unless the whole render output is one popup quad in the given language, then returns
     * the absolute difference of the two captured numbers.
     */
    private static float quadWidth(String render, String language) {
        Matcher quad = QUAD.matcher(render);
        assertTrue(quad.matches(), render);
        assertEquals(language, quad.group(1));
        return Math.abs(Float.parseFloat(quad.group(2)) - Float.parseFloat(quad.group(3)));
    }
}
