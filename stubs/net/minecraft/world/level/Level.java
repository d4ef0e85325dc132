// Stand-in for Minecraft 1.20.1 (stubs/): a level: the server's, or the client's copy of it. No blocks, only entities.
package net.minecraft.world.level;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/**
 * A server level adds and removes each entity's copy in the client level it holds directly, where
 * Minecraft sends entities to clients in packets.
 */
public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private final PrintStream out;
    /**
     * The client's level, where a server level puts the copy of each entity; null on the client.
     */
    private final Level clientLevel;
    /**
     * Seeded with 0, unlike Minecraft's unseeded level random.
     */
    private final RandomSource random = RandomSource.create(0L);
    private final DamageSources damageSources = new DamageSources();

    public Level(PrintStream out, Level clientLevel) {
        this.out = out;
        this.clientLevel = clientLevel;
    }

    /** isClientSide. */
    public boolean m_5776_() {
        return clientLevel == null;
    }

    /** getEntity(id). */
    public Entity m_6815_(int id) {
        return entities.stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }

    /** getEntitiesOfClass. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().intersects(box) && filter.test(entity)).toList();
    }

    /**
     * playLocalSound: the client prints the event and each sound file that
     * assets/namespace/sounds.json names for it, and whether the file exists.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        // As in Minecraft, only a client level acts on local sounds; this one prints the sound's
        // files instead of playing them.
        if (!m_5776_()) {
            return;
        }
        ResourceLocation id = sound.getLocation();
        List<String> files = new ArrayList<>();
        // Reads only the first sounds.json that the classpath finds, where the game merges the
        // files of all resource packs.
        try (InputStream in = Level.class.getResourceAsStream("/assets/" + id.getNamespace() + "/sounds.json")) {
            JsonObject event = in == null ? null
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject(id.getPath());
            if (event != null) {
                for (JsonElement entry : event.getAsJsonArray("sounds")) {
                    ResourceLocation file = new ResourceLocation(entry.isJsonObject() ? entry.getAsJsonObject().get("name").getAsString() : entry.getAsString());
                    String path = "assets/" + file.getNamespace() + "/sounds/" + file.getPath() + ".ogg";
                    files.add(path + (Level.class.getResource("/" + path) != null ? " (found)" : " (missing)"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.printf("sound %s at (%.2f, %.2f, %.2f): %s%n", id, x, y, z, files.isEmpty() ? "no sound file" : String.join(", ", files));
    }

    /** addFreshEntity: a server level also gives the client its copy. */
    public void addFreshEntity(Entity entity) {
        entities.add(entity);
        if (clientLevel != null) {
            clientLevel.addFreshEntity(entity.clientCopy(clientLevel));
        }
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        Entity copy = clientLevel == null ? null : clientLevel.m_6815_(entity.m_19879_());
        if (copy != null) {
            clientLevel.removeEntity(copy);
        }
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public PrintStream out() {
        return out;
    }

    public RandomSource random() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }
}
