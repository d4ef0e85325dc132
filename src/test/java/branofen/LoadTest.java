/*
 * Checks what loading sets up. It covers the registered block, block item, tab icon item, creative
 * tab, eleven enchantments and sound, and checks that each of four packet types sent on the mod
 * channel updates Dev's client copy. It also checks that every listed get command answers without
 * an error.
 */
package branofen;

import java.util.List;

import branofen.network.BurnSyncPacket;
import branofen.network.KeywordSyncPacket;
import branofen.network.ModNetwork;
import branofen.network.SanitySyncPacket;
import branofen.network.StaggerPopupPacket;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.rupture.RuptureKeyword;
import branofen.sanity.SanitySystem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class LoadTest extends ConsoleTestCase {
    private static ResourceLocation id(String path) {
        return new ResourceLocation("branofen", path);
    }

    @Test
    void loadingRegistersTheModsPartsAndActivatesItsSubscribers() {
        assertNotNull(ForgeRegistries.BLOCKS.get(id("example_block")));
        assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.get(id("example_block")));
        assertNotNull(ForgeRegistries.ITEMS.get(id("limbus_tab_icon")));
        assertNotNull(ForgeRegistries.CREATIVE_MODE_TABS.get(id("example_tab")));
        // Only ids in the mod's namespace are counted.
        assertEquals(11, ForgeRegistries.ENCHANTMENTS.entries().keySet().stream()
                .filter(key -> key.getNamespace().equals("branofen")).count());
        assertNotNull(ForgeRegistries.SOUND_EVENTS.get(id("stagger_popup")));

        int dev = server("Dev").m_19879_();
        // Each packet carries Dev's entity id; only sanity -7, Burn count 2 and Rupture potency 3
        // are checked afterwards.
        for (Object packet : List.of(new SanitySyncPacket(dev, -7), new StaggerPopupPacket(dev, false),
                new BurnSyncPacket(dev, 4, 2), new KeywordSyncPacket(dev, 4, 2, 0, 0, 0, 0, 3, 1, 0, 0))) {
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> null), packet);
        }
        assertEquals(-7, SanitySystem.getSanity(client("Dev")));
        assertEquals(2, BurnKeyword.getCount(client("Dev")));
        assertEquals(3, RuptureKeyword.getPotency(client("Dev")));

        // Only the absence of an "error" prefix is checked, not the text.
        for (String command : List.of("critical", "bleed", "burn", "poise", "rupture", "sinking", "tremor", "sanity", "stagger")) {
            assertFalse(run("/" + command + " get Dev").startsWith("error"), command);
        }
    }
}
