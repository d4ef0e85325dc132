// Stand-in for Minecraft 1.20.1 (stubs/): the client: its level, player, options and drawing parts.
package net.minecraft.client;

import java.io.PrintStream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    /** level: null outside a world. */
    public Level f_91073_;
    /** player: null outside a world. */
    public LivingEntity f_91074_;
    /** options. */
    public final Options f_91066_ = new Options();
    /** font. */
    public final Font f_91062_ = new Font();

    private final RenderBuffers renderBuffers;
    private final LanguageManager languageManager = new LanguageManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public Minecraft(PrintStream out) {
        this.renderBuffers = new RenderBuffers(out);
        instance = this;
    }

    /** getInstance. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** renderBuffers. */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getLanguageManager. */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** getEntityRenderDispatcher. */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }
}
