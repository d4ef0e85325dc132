// Stand-in for Minecraft 1.20.1 (stubs/): text, either literal or translated through assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String text;
    private final Object[] args;
    private final boolean translated;

    private Component(String text, Object[] args, boolean translated) {
        this.text = text;
        this.args = args;
        this.translated = translated;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    /**
     * translatable(key).
     */
    public static Component m_237115_(String key) {
        return m_237110_(key);
    }

    /**
     * translatable(key, args).
     */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args, true);
    }

    /**
     * A key is looked up in the lang file of its namespace, the word after its first dot; an
     * unknown key shows as itself.
     */
    public String getString() {
        if (!translated) {
            return text;
        }
        String[] parts = text.split("\\.");
        // Minecraft looks keys up in one language table merged from every loaded namespace, but
        // this stub picks the file by the key's second dotted word, so "itemGroup.combat" reads
        // assets/combat/lang/en_us.json.
        String template = language(parts.length > 1 ? parts[1] : "minecraft").getOrDefault(text, text);
        Matcher matcher = ARGUMENT.matcher(template);
        StringBuilder result = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (matcher.group(2).equals("s")) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(result).toString();
    }

    private static synchronized Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, ns -> {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json")) {
                return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Override
    public String toString() {
        return getString();
    }
}
