/*
 * Keeps a client-side set of entity ids whose stagger popup should show, and draws one
 * camera-facing textured quad per id each frame. setPopupState adds or removes an id; when adding,
 * it also plays the popup sound at the entity if both the f_91073_ field and the entity are
 * non-null. The end-of-tick handler removes ids whose lookup is not a LivingEntity passing
 * m_6084_, and empties the set when f_91073_ is null. The render handler picks one texture per
 * frame from the language code, writes a quad for each remaining entity into a single render type,
 * and ends that batch once after the loop.
 */
package branofen.stagger;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import branofen.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "branofen", value = Dist.CLIENT)
public final class StaggerClientEvents {
    /**
     * Quad height in world units before POPUP_SCALE; the width is derived from the texture's
     * aspect ratio, not set directly.
     */
    private static final float POPUP_WORLD_HEIGHT = 0.95F;
    /**
     * Fraction of the entity's m_20206_ value used for the quad's vertical centre; a value of 2.0
     * puts the centre 1.1 above the entity's base y.
     */
    private static final double POPUP_BODY_HEIGHT_RATIO = 0.55D;
    /**
     * Horizontal distance the quad is moved from the entity towards the camera, so it sits in
     * front of the body rather than inside it.
     */
    private static final double POPUP_FORWARD_OFFSET = 0.55D;

    private static final float POPUP_SCALE = 1.0F;
    /**
     * Added to both the left and right edge after the billboard rotation, so the quad shifts
     * sideways without changing its width.
     */
    private static final float POPUP_HORIZONTAL_OFFSET = 0.11F;

    /**
     * The pixel sizes are used only for the aspect ratio: 311/201 gives a quad about 0.95 × 1.547
     * ≈ 1.47 wide, while the 150×150 English texture gives a 0.95 square.
     */
    private static final PopupTexture KOREAN_POPUP =
            new PopupTexture(new ResourceLocation("branofen", "textures/gui/stagger_popup_ko.png"), 311, 201);
    private static final PopupTexture ENGLISH_POPUP =
            new PopupTexture(new ResourceLocation("branofen", "textures/gui/stagger_popup_en.png"), 150, 150);

    /**
     * LinkedHashSet ignores duplicate ids and iterates in insertion order, so repeated activation
     * keeps one entry while still replaying the sound each time.
     */
    private static final Set<Integer> ACTIVE_POPUPS = new LinkedHashSet<>();

    private StaggerClientEvents() {
    }

    /**
     * The id is added before the world and entity checks, so it is kept even when no sound can
     * play; the tick handler later drops it if no living entity is found. Removing an id that is
     * absent does nothing.
     */
    public static void setPopupState(int entityId, boolean active) {
        if (active) {
            ACTIVE_POPUPS.add(entityId);

            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ == null) {
                return;
            }

            Entity entity = minecraft.f_91073_.m_6815_(entityId);
            if (entity == null) {
                return;
            }

            // Sound plays at the entity's current x, y and z on SoundSource.MASTER with volume and
            // pitch 1.
            minecraft.f_91073_.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    ModSounds.STAGGER_POPUP.get(), SoundSource.MASTER, 1.0F, 1.0F, false);
            return;
        }

        ACTIVE_POPUPS.remove(entityId);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase so pruning happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            // With no world, every id is discarded so stale ids cannot draw once a world is
            // present again.
            ACTIVE_POPUPS.clear();
            return;
        }

        // Drop popups whose entity is gone or no longer alive
        Iterator<Integer> iterator = ACTIVE_POPUPS.iterator();
        while (iterator.hasNext()) {
            Integer entityId = iterator.next();
            // The pattern test fails both when the lookup returns null and when the entity is not
            // living; iterator.remove is used because removing through the set during iteration
            // would throw ConcurrentModificationException.
            if (!(minecraft.f_91073_.m_6815_(entityId) instanceof LivingEntity livingEntity) || !livingEntity.m_6084_()) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only the AFTER_PARTICLES stage draws, so each popup is emitted once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || ACTIVE_POPUPS.isEmpty()) {
            return;
        }

        // Chosen every frame, so a language change takes effect on the next frame.
        PopupTexture popupTexture = getPopupTexture(minecraft);
        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPosition = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        // One render type serves the whole batch because every quad in a frame uses the same
        // texture.
        RenderType renderType = RenderType.m_110473_(popupTexture.location());

        for (Integer entityId : ACTIVE_POPUPS) {
            // Liveness is checked again because pruning runs only per tick, and an entity can die
            // between a tick and a frame.
            if (!(minecraft.f_91073_.m_6815_(entityId) instanceof LivingEntity entity) || !entity.m_6084_()) {
                continue;
            }

            renderPopup(entity, popupTexture, poseStack, bufferSource.m_6299_(renderType), cameraPosition, minecraft);
        }

        bufferSource.m_109912_(renderType);
    }

    private static PopupTexture getPopupTexture(Minecraft minecraft) {
        // Lowercasing with Locale.ROOT makes "KO_KR" match as well; any code starting with "ko_"
        // picks the Korean texture, and every other code falls back to English.
        String language = minecraft.m_91102_().m_264236_().toLowerCase(Locale.ROOT);
        return language.startsWith("ko_") ? KOREAN_POPUP : ENGLISH_POPUP;
    }

    private static void renderPopup(LivingEntity entity, PopupTexture popupTexture, PoseStack poseStack,
            VertexConsumer vertexConsumer, Vec3 cameraPosition, Minecraft minecraft) {
        // Push the popup horizontally from the entity towards the camera
        Vec3 cameraDirection = new Vec3(cameraPosition.f_82479_ - entity.m_20185_(), 0.0D,
                cameraPosition.f_82481_ - entity.m_20189_());
        // The offset is rescaled only when the horizontal vector is not near zero; with the camera
        // straight above the entity, the tiny vector is added as is, leaving the quad almost at
        // the entity's x and z.
        if (cameraDirection.m_82556_() > 0.0001D) {
            cameraDirection = cameraDirection.m_82541_().m_82490_(POPUP_FORWARD_OFFSET);
        }

        double x = entity.m_20185_() + cameraDirection.f_82479_;
        double y = entity.m_20186_() + entity.m_20206_() * POPUP_BODY_HEIGHT_RATIO;
        double z = entity.m_20189_() + cameraDirection.f_82481_;

        float height = POPUP_WORLD_HEIGHT * POPUP_SCALE;
        // With the Korean texture: width ≈ 1.47, halfWidth ≈ 0.735, so left ≈ -0.625 and right ≈
        // 0.845 after the 0.11 offset.
        float width = height * ((float) popupTexture.width() / popupTexture.height());
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        float left = -halfWidth + POPUP_HORIZONTAL_OFFSET;
        float right = halfWidth + POPUP_HORIZONTAL_OFFSET;

        // The popup's position is translated relative to the camera, matching the camera-position
        // subtraction; the push here is paired with the pop at the end so each entity starts from
        // the caller's pose.
        poseStack.m_85836_();
        poseStack.m_85837_(x - cameraPosition.f_82479_, y - cameraPosition.f_82480_, z - cameraPosition.f_82481_);
        // Billboard: face the camera, mirrored on X so the texture reads correctly
        poseStack.m_252781_(minecraft.m_91290_().m_253208_());
        poseStack.m_85841_(-1.0F, 1.0F, 1.0F);

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();

        // The vertices go bottom-left, bottom-right, top-right, top-left, with v=1 at -halfHeight
        // so the texture is upright; every vertex uses opaque white, the same overlay and light
        // value, and normal (0,0,1).
        vertexConsumer.m_252986_(poseMatrix, left, -halfHeight, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_252939_(normalMatrix, 0.0F, 0.0F, 1.0F).m_5752_();
        vertexConsumer.m_252986_(poseMatrix, right, -halfHeight, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(1.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_252939_(normalMatrix, 0.0F, 0.0F, 1.0F).m_5752_();
        vertexConsumer.m_252986_(poseMatrix, right, halfHeight, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_252939_(normalMatrix, 0.0F, 0.0F, 1.0F).m_5752_();
        vertexConsumer.m_252986_(poseMatrix, left, halfHeight, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_252939_(normalMatrix, 0.0F, 0.0F, 1.0F).m_5752_();

        // Restores the pose stack so the next entity and the caller are not affected by this
        // entity's transform.
        poseStack.m_85849_();
    }

    /**
     * The width and height only set the aspect ratio; the world size comes from
     * POPUP_WORLD_HEIGHT.
     */
    private record PopupTexture(ResourceLocation location, int width, int height) {
    }
}
