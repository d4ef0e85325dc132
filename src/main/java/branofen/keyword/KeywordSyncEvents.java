/*
 * Keeps clients current with keyword state. On login, the player's own values go to that player
 * and to whoever tracks them. When a player starts tracking a living entity, that entity's values
 * go only to that player.
 */
package branofen.keyword;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "branofen")
public final class KeywordSyncEvents {
    private KeywordSyncEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        KeywordSync.syncAll(event.getEntity());
    }

    /**
     * Skips non-server players and non-living targets, because the packet carries only living
     * entity values.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getTarget() instanceof LivingEntity target) {
            KeywordSync.syncAllTo(player, target);
        }
    }
}
