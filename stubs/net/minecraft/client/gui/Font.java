// Stand-in for Minecraft 1.20.1 (stubs/): the font: each character 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
