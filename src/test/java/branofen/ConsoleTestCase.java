package branofen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import host.Console;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the console example, as its users do, for each test.
 */
abstract class ConsoleTestCase {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected Console console;

    @BeforeEach
    void startConsole() throws Exception {
        console = new Console(new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /**
     * Runs the lines and returns what they printed.
     */
    protected String run(String... lines) {
        output.reset();
        for (String line : lines) {
            console.run(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    protected LivingEntity server(String name) {
        return (LivingEntity) console.server().getEntities().stream()
                .filter(entity -> entity.getName().equals(name)).findFirst().orElseThrow();
    }

    protected LivingEntity client(String name) {
        return (LivingEntity) Minecraft.m_91087_().f_91073_.m_6815_(server(name).m_19879_());
    }

    /**
     * A melee hit by an attacker whose sanity roll may cut it to 80 %.
     */
    protected static void assertMeleeHit(String output, String target, float amount) {
        assertTrue(output.contains(target + " takes " + amount + " (")
                || output.contains(target + " takes " + amount * 0.8F + " ("), output);
    }
}
