// The console example, playing the host (stubs/): it starts the stand-in game with the mod loaded
// and the player Dev logged in, then runs the lines it reads from standard input.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public final class Console {
    private final PrintStream out;
    private final Level client;
    private final Level server;
    private final Minecraft minecraft;
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private ServerPlayer player;

    public Console(PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        MinecraftForge.EVENT_BUS = new EventBus();
        client = new Level(out, null);
        server = new Level(out, client);
        minecraft = new Minecraft(out);
        ModLoader.load(new EventBus(), commands);
        minecraft.f_91073_ = client;
        join(new ServerPlayer(server, "Dev"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Console console = new Console(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
    }

    public Level server() {
        return server;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "summon" -> spawn(new Mob(server, words[1], number(words[2]), number(words[3]), number(words[4])));
                case "drop" -> spawn(new Entity(server, words[1], number(words[2]), number(words[3]), number(words[4])));
                case "hit" -> hit(entity(words[1], LivingEntity.class, "living"), entity(words[2]), Float.parseFloat(words[3]));
                case "click" -> click(entity(words[1], ServerPlayer.class, "a player"), words[2]);
                case "interact" -> interact(entity(words[1], ServerPlayer.class, "a player"), entity(words[2]));
                case "use" -> use(entity(words[1], LivingEntity.class, "living"));
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        // Living-entity ticks and both phases of the client tick run together in
                        // one call here, while the game ticks server and client apart.
                        tick();
                    }
                }
                case "data" -> data(entity(words[1]));
                // Only the Post event is posted, with no Pre event before it.
                case "hud" -> MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(out)));
                case "render" -> render();
                case "tab" -> tab(words.length > 1 ? words[1] : null);
                case "enchant" -> enchant(entity(words[1]), words[2], Integer.parseInt(words[3]));
                case "lang" -> minecraft.m_91102_().setSelected(words[1]);
                case "respawn" -> respawn();
                default -> {
                    if (!words[0].startsWith("/")) {
                        throw new IllegalArgumentException("unknown line: " + line);
                    }
                    commands.execute(line.trim().substring(1), new CommandSourceStack(player, 4, out));
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            out.println("error: " + (e instanceof IndexOutOfBoundsException ? "missing words in: " + line : e.getMessage()));
        }
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private Entity entity(String name) {
        return server.getEntities().stream().filter(entity -> entity.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity named " + name));
    }

    /**
     * The named entity, which must be of the type; else an error saying what it is not.
     */
    private <T extends Entity> T entity(String name, Class<T> type, String kind) {
        Entity entity = entity(name);
        if (!type.isInstance(entity)) {
            throw new IllegalArgumentException(name + " is not " + kind);
        }
        return type.cast(entity);
    }

    /**
     * The entity joins the server's level and the client's, and Dev starts tracking it.
     */
    private void spawn(Entity entity) {
        server.addFreshEntity(entity);
        if (player != null && entity != player) {
            // StartTracking is posted as soon as an entity is added, where the game posts it when
            // the entity comes within tracking range.
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        }
    }

    private void join(ServerPlayer joining) {
        player = joining;
        spawn(joining);
        minecraft.f_91074_ = (LivingEntity) client.m_6815_(joining.m_19879_());
    }

    /**
     * A melee hit: a player's first posts AttackEntityEvent.
     */
    private void hit(LivingEntity attacker, Entity target, float amount) {
        if (attacker instanceof ServerPlayer && MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(attacker))) {
            out.println(target.getName() + ": attack cancelled");
            return;
        }
        target.m_6469_(new DamageSource(attacker instanceof ServerPlayer ? "player" : "mob", attacker), amount);
    }

    /**
     * Posts the event; when a listener cancels it, prints which event was cancelled.
     */
    private boolean cancelled(Entity entity, Event event) {
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        String type = event.getClass().getName();
        out.println(entity.getName() + ": " + type.substring(type.lastIndexOf('.') + 1).replace('$', '.') + " cancelled");
        return true;
    }

    /**
     * The player clicks the block in front of it.
     */
    private void click(ServerPlayer clicking, String side) {
        Event event = switch (side) {
            case "left" -> new PlayerInteractEvent.LeftClickBlock(clicking);
            case "right" -> new PlayerInteractEvent.RightClickBlock(clicking);
            default -> throw new IllegalArgumentException("click left or right, not " + side);
        };
        if (!cancelled(clicking, event)) {
            out.println(clicking.getName() + " " + side + "-clicks the block in front");
        }
    }

    /**
     * The player right-clicks the target: the specific interaction first, then the general one.
     */
    private void interact(ServerPlayer interacting, Entity target) {
        if (!cancelled(interacting, new PlayerInteractEvent.EntityInteractSpecific(interacting))
                && !cancelled(interacting, new PlayerInteractEvent.EntityInteract(interacting))) {
            out.println(interacting.getName() + " interacts with " + target.getName());
        }
    }

    /**
     * The entity uses its main-hand item: a player's right click first, then the use's start and one tick.
     */
    private void use(LivingEntity living) {
        // Only the start event and a single tick event are posted, where the game posts a tick
        // event on every tick of a held use until it stops or finishes.
        if ((living instanceof ServerPlayer && cancelled(living, new PlayerInteractEvent.RightClickItem(living)))
                || cancelled(living, new LivingEntityUseItemEvent.Start(living))
                || cancelled(living, new LivingEntityUseItemEvent.Tick(living))) {
            return;
        }
        out.println(living.getName() + " uses " + itemName(living.m_21205_()));
    }

    private void tick() {
        for (Entity entity : server.getEntities()) {
            if (entity instanceof LivingEntity living && living.m_6084_()) {
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
                living.tickEffects();
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void data(Entity entity) {
        StringBuilder line = new StringBuilder(entity.getName());
        if (entity instanceof LivingEntity living) {
            line.append(" health ").append(living.m_21223_()).append('/').append(living.m_21233_())
                    .append(" effects ").append(living.getActiveEffects());
        }
        if (entity instanceof Mob mob) {
            line.append(" target ").append(mob.getTarget() == null ? "none" : mob.getTarget().getName());
        }
        out.println(line.append(" motion ").append(entity.getDeltaMovement())
                .append(" data ").append(entity.getPersistentData()));
    }

    private void render() {
        Camera camera = new Camera(minecraft.f_91074_);
        minecraft.m_91290_().prepare(camera);
        // Only the AFTER_PARTICLES stage is posted, where the game posts each stage on every
        // frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), camera));
    }

    /**
     * Without an id, the tabs in order: each after the last of the tabs it names as before it.
     * With one, its title, icon and items.
     */
    private void tab(String id) {
        if (id == null) {
            List<ResourceLocation> order = new ArrayList<>();
            for (Map.Entry<ResourceLocation, CreativeModeTab> tab : ForgeRegistries.CREATIVE_MODE_TABS.entries().entrySet()) {
                int at = tab.getValue().getTabsBefore().isEmpty() ? order.size() : 0;
                for (ResourceKey<CreativeModeTab> before : tab.getValue().getTabsBefore()) {
                    at = Math.max(at, order.indexOf(before.location()) + 1);
                }
                order.add(at, tab.getKey());
            }
            order.forEach(out::println);
            return;
        }
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.get(new ResourceLocation(id));
        if (tab == null) {
            throw new IllegalArgumentException("no tab " + id);
        }
        ItemStack icon = tab.getIconItem();
        out.println(tab.getDisplayName().getString() + (icon == null ? "" : " (icon " + itemName(icon) + ")"));
        tab.getDisplayItems().forEach(stack -> out.println("  " + itemName(stack)));
    }

    private static String itemName(ItemStack stack) {
        StringBuilder name = new StringBuilder(ForgeRegistries.ITEMS.getKey(stack.getItem()).toString());
        for (Map.Entry<Enchantment, Integer> enchantment : stack.getEnchantments().entrySet()) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment.getKey());
            name.append(' ').append(Component.m_237115_("enchantment." + id.getNamespace() + "." + id.getPath()).getString())
                    .append(' ').append(enchantment.getValue());
        }
        return name.toString();
    }

    private void enchant(Entity entity, String enchantmentId, int level) {
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.get(new ResourceLocation(enchantmentId));
        if (!(entity instanceof LivingEntity living) || enchantment == null) {
            throw new IllegalArgumentException("cannot put " + enchantmentId + " on " + entity.getName());
        }
        living.m_21205_().enchant(enchantment, level);
        out.println(entity.getName() + "'s " + itemName(living.m_21205_()));
    }

    /**
     * A dead Dev comes back as a new player with the same id; PlayerEvent.Clone carries the old one.
     */
    private void respawn() {
        if (player.m_6084_()) {
            throw new IllegalStateException(player.getName() + " is alive");
        }
        ServerPlayer original = player;
        ServerPlayer respawned = new ServerPlayer(server, original.getName());
        respawned.setId(original.m_19879_());
        join(respawned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, original));
    }
}
