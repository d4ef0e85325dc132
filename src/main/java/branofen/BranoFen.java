/*
 * Registers the mod's content with Forge when the mod is built. The constructor attaches the block
 * register, the item registration, the enchantment register and the sound register to the mod
 * event bus. It then adds a listener so that the network packets are registered during common
 * setup.
 */
package branofen;

import branofen.enchantment.ModEnchantments;
import branofen.item.LimbusItem;
import branofen.network.ModNetwork;
import branofen.sound.ModSounds;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's entry point. It attaches every deferred register to the mod event bus and registers
 * the network channel's packets during common setup.
 */
@Mod("branofen")
public final class BranoFen {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "branofen");

    /**
     * This only supplies a factory; the block is created when the BLOCKS register fires on the mod
     * bus, so calling EXAMPLE_BLOCK.get() before then fails.
     */
    public static final RegistryObject<Block> EXAMPLE_BLOCK = BLOCKS.register(
            "example_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_())
    );

    public BranoFen() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modEventBus);
        LimbusItem.register(modEventBus);
        ModEnchantments.ENCHANTMENTS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // This runs from the common-setup listener added in the constructor, not in the
        // constructor itself.
        ModNetwork.register();
    }
}
