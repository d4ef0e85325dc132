/*
 * Creates the mod's items and one creative tab through two deferred registers in the "branofen"
 * namespace, then places entries into tabs. The registers hold a block item, a tab icon item and a
 * tab whose contents come from ModEnchantments.addEnchantedBooks. register must receive the mod
 * event bus so that both registers create their entries when the registries fire. It also attaches
 * addCreative, which adds the block item to one vanilla tab and the enchanted books to the tab
 * that the custom tab is ordered after.
 */
package branofen.item;

import branofen.BranoFen;
import branofen.enchantment.ModEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class LimbusItem {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS,
            "branofen"
    );
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(
            Registries.f_279569_,
            "branofen"
    );

    /**
     * The supplier runs only when the item registry fires, so BranoFen.EXAMPLE_BLOCK must already
     * hold its block by then.
     */
    public static final RegistryObject<Item> EXAMPLE_BLOCK_ITEM = ITEMS.register(
            "example_block",
            () -> new BlockItem(BranoFen.EXAMPLE_BLOCK.get(), new Item.Properties())
    );

    public static final RegistryObject<Item> TAB_ICON = ITEMS.register(
            "limbus_tab_icon",
            () -> new Item(new Item.Properties().m_41487_(1))
    );

    /**
     * The tab is registered as "example_tab" and ordered after CreativeModeTabs.f_256797_. Its
     * icon is read lazily from TAB_ICON. Its contents use the same helper that addCreative applies
     * to that vanilla tab.
     */
    public static final RegistryObject<CreativeModeTab> LIMBUS_TAB = CREATIVE_MODE_TABS.register(
            "example_tab",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup.branofen.example_tab"))
                    .m_257737_(() -> TAB_ICON.get().m_7968_())
                    .m_257501_((parameters, output) -> ModEnchantments.addEnchantedBooks(output))
                    .m_257652_()
    );

    private LimbusItem() {
    }

    /**
     * Call this once with the mod event bus. Entries registered without this call are never
     * created.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        modEventBus.addListener(LimbusItem::addCreative);
    }

    /**
     * Tab keys are compared by reference. Every other tab gets nothing from this listener.
     */
    private static void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256788_) {
            event.accept(EXAMPLE_BLOCK_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            ModEnchantments.addEnchantedBooks(event);
        }
    }
}
