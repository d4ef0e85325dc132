// The host's loader, standing in for Forge's (stubs/): finds the mod by its META-INF/mods.toml,
// constructs its @Mod class, registers its event subscribers and runs the loading events.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {
    }

    static void load(IEventBus modBus, CommandDispatcher<CommandSourceStack> commands) throws IOException, ReflectiveOperationException {
        new FMLJavaModLoadingContext(modBus);
        for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Matcher modId;
            try (InputStream in = modsToml.openStream()) {
                modId = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            modId.find();
            List<Class<?>> classes = classesBeside(modsToml);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId.group(1))) {
                    // Every subscriber class is registered on the Forge bus, whatever bus or dist
                    // its annotation names; Forge puts a MOD-bus subscriber on the mod's own bus
                    // and skips one whose dist does not match.
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
        }
        CreativeModeTabs.bootstrap();
        // RegisterEvent is posted for these five registries only, where Forge posts one for every
        // registry.
        for (var registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENCHANTMENTS,
                ForgeRegistries.SOUND_EVENTS, ForgeRegistries.CREATIVE_MODE_TABS)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        for (Map.Entry<ResourceLocation, CreativeModeTab> tab : ForgeRegistries.CREATIVE_MODE_TABS.entries().entrySet()) {
            tab.getValue().buildContents(ResourceKey.create(Registries.f_279569_, tab.getKey()), modBus);
        }
    }

    /**
     * The classes in the classpath folder that holds the mods.toml, in name order, loaded without
     * running them.
     */
    private static List<Class<?>> classesBeside(URL modsToml) throws IOException {
        Path root;
        try {
            root = Path.of(modsToml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
        return classes;
    }
}
