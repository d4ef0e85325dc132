// Stand-in for Minecraft 1.20.1 (stubs/): the client's selected language.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String selected = "en_us";

    /** getSelected. */
    public String m_264236_() {
        return selected;
    }

    public void setSelected(String code) {
        this.selected = code;
    }
}
