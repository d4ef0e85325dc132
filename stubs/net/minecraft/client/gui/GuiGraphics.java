// Stand-in for Minecraft 1.20.1 (stubs/): draws on the screen by printing each line of text with its place and colour.
package net.minecraft.client.gui;

import java.io.PrintStream;

public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    /** drawString: returns the x where the text ends. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        out.printf("hud %d %d #%06X %s%n", x, y, color, text);
        return x + font.width(text);
    }
}
