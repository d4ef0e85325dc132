/*
 * Draws a text HUD on the client after the GUI renders. It shows a sanity line for the local
 * player, then one line per active keyword status, then the same block for each nearby living
 * entity the player is looking toward. A single running y coordinate is passed through every draw
 * call, so each line starts 12 pixels below the last whatever mix of statuses appears. Targets are
 * picked in two passes: a world query inside a box stretched along the look direction, then a
 * per-entity range and view-cone test, with the survivors sorted nearest first and capped.
 */
package branofen.sanity;

import java.util.Comparator;
import java.util.List;

import branofen.keyword.bleed.BleedKeyword;
import branofen.keyword.burn.BurnKeyword;
import branofen.keyword.rupture.RuptureKeyword;
import branofen.keyword.sinking.SinkingKeyword;
import branofen.keyword.tremor.TremorKeyword;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "branofen", value = Dist.CLIENT)
public final class SanityClientEvents {
	/**
	 * Text starts 8 pixels from the left and top edges, and each following line moves down by
	 * HUD_LINE_HEIGHT.
	 */
	private static final int HUD_X = 8;
	private static final int HUD_Y = 8;
	private static final int HUD_LINE_HEIGHT = 12;
	/**
	 * Search range in blocks; squared (576), it also bounds the eye-to-eye distance test in
	 * isObservedTarget.
	 */
	private static final double TARGET_SEARCH_RANGE = 24.0D;
	private static final double TARGET_HITBOX_GRACE = 1.5D;
	/**
	 * Minimum cosine between the look vector and the direction to a target, which is roughly a
	 * 57-degree half-angle cone.
	 */
	private static final double TARGET_CONE_DOT_THRESHOLD = 0.55D;
	private static final int MAX_VISIBLE_TARGETS = 8;

	private SanityClientEvents() {
	}

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		Minecraft minecraft = Minecraft.m_91087_();
		// Nothing is drawn when there is no player or when the f_92062_ options flag is set.
		if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) {
			return;
		}

		int playerSanity = SanitySystem.getSanity(minecraft.f_91074_);
		event.getGuiGraphics().m_280056_(minecraft.f_91062_,
				Component.m_237110_("hud.branofen.sanity", minecraft.f_91074_.m_5446_(), playerSanity).getString(),
				HUD_X,
				HUD_Y,
				0xFFFFFF,
				true);
		// The player's statuses start right under the sanity line at y = 20. With Burn and Bleed
		// active they sit at 20 and 32, and the first target line lands at 44.
		int y = HUD_Y + HUD_LINE_HEIGHT;
		y = drawKeywordStatuses(event.getGuiGraphics(), minecraft, minecraft.f_91074_, y);

		List<LivingEntity> targets = getObservedTargets(minecraft);

		for (LivingEntity target : targets) {
			int targetSanity = SanitySystem.getSanity(target);
			event.getGuiGraphics().m_280056_(minecraft.f_91062_,
					Component.m_237110_("hud.branofen.target_sanity", target.m_5446_(), targetSanity).getString(),
					HUD_X,
					y,
					0xFFE082,
					true);
			y += HUD_LINE_HEIGHT;
			// Each target's statuses are drawn under its own name, and the returned y carries on
			// to the next target.
			y = drawKeywordStatuses(event.getGuiGraphics(), minecraft, target, y);
		}
	}

	/**
	 * Checks the five keywords in a fixed order, drawing only those the entity has, and returns
	 * the y where the next line should go. With none active it returns y unchanged.
	 */
	private static int drawKeywordStatuses(GuiGraphics guiGraphics, Minecraft minecraft, LivingEntity entity, int y) {
		if (BurnKeyword.hasBurn(entity)) {
			drawKeywordStatus(guiGraphics, minecraft, "hud.branofen.keyword.burn", BurnKeyword.getPotency(entity), BurnKeyword.getCount(entity), y, 0xFFB347);
			y += HUD_LINE_HEIGHT;
		}
		if (BleedKeyword.hasBleed(entity)) {
			drawKeywordStatus(guiGraphics, minecraft, "hud.branofen.keyword.bleed", BleedKeyword.getPotency(entity), BleedKeyword.getCount(entity), y, 0xFF5555);
			y += HUD_LINE_HEIGHT;
		}
		if (TremorKeyword.hasTremor(entity)) {
			drawKeywordStatus(guiGraphics, minecraft, "hud.branofen.keyword.tremor", TremorKeyword.getPotency(entity), TremorKeyword.getCount(entity), y, 0xFFE066);
			y += HUD_LINE_HEIGHT;
		}
		if (RuptureKeyword.hasRupture(entity)) {
			drawKeywordStatus(guiGraphics, minecraft, "hud.branofen.keyword.rupture", RuptureKeyword.getPotency(entity), RuptureKeyword.getCount(entity), y, 0xC084FC);
			y += HUD_LINE_HEIGHT;
		}
		if (SinkingKeyword.hasSinking(entity)) {
			drawKeywordStatus(guiGraphics, minecraft, "hud.branofen.keyword.sinking", SinkingKeyword.getPotency(entity), SinkingKeyword.getCount(entity), y, 0x80D8FF);
			y += HUD_LINE_HEIGHT;
		}
		return y;
	}

	/**
	 * The translation key receives potency and then count as its two format arguments, drawn with
	 * a shadow at the left margin.
	 */
	private static void drawKeywordStatus(GuiGraphics guiGraphics, Minecraft minecraft, String translationKey, int potency, int count, int y, int color) {
		guiGraphics.m_280056_(minecraft.f_91062_, Component.m_237110_(translationKey, potency, count).getString(), HUD_X, y, color, true);
	}

	private static List<LivingEntity> getObservedTargets(Minecraft minecraft) {
		LivingEntity player = minecraft.f_91074_;
		if (player == null) {
			return List.of();
		}

		Vec3 eyePosition = player.m_146892_();
		Vec3 lookDirection = player.m_20154_().m_82541_();
		// The player's box is stretched 24 blocks along the normalized look vector and then grown
		// by 1.5 on every side, so the query only scans the region in front of the player.
		AABB searchBox = player.m_20191_()
				.m_82369_(lookDirection.m_82490_(TARGET_SEARCH_RANGE))
				.m_82400_(TARGET_HITBOX_GRACE);

		// The query drops the player itself, entities failing m_6084_, and any the player fails
		// m_142582_ against.
		List<LivingEntity> candidates = player.m_9236_().m_6443_(LivingEntity.class, searchBox,
				entity -> entity != player && entity.m_6084_() && player.m_142582_(entity));

		// Survivors are ordered by squared distance from the player, so only the nearest eight are
		// kept when more qualify.
		return candidates.stream()
				.filter(candidate -> isObservedTarget(eyePosition, lookDirection, candidate))
				.sorted(Comparator.comparingDouble(player::m_20280_))
				.limit(MAX_VISIBLE_TARGETS)
				.toList();
	}

	// A candidate counts as observed when it is within range and inside the view cone.
	private static boolean isObservedTarget(Vec3 eyePosition, Vec3 lookDirection, LivingEntity candidate) {
		// Measured eye to eye. An offset of almost zero is rejected before normalizing, since it
		// has no usable direction.
		Vec3 toCandidate = candidate.m_146892_().m_82546_(eyePosition);
		double distanceSqr = toCandidate.m_82556_();
		if (distanceSqr <= 0.0001D || distanceSqr > TARGET_SEARCH_RANGE * TARGET_SEARCH_RANGE) {
			return false;
		}

		// Example: a target 10 blocks ahead and 10 to the side gives a dot of about 0.71 and is
		// shown; one 10 ahead and 20 aside gives about 0.45 and is not.
		return lookDirection.m_82526_(toCandidate.m_82541_()) >= TARGET_CONE_DOT_THRESHOLD;
	}
}
