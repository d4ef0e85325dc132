// Stand-in for Minecraft 1.20.1 (stubs/): a creative tab and its contents.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator displayItems;
    private final List<ResourceKey<CreativeModeTab>> tabsBefore;
    private List<ItemStack> contents = List.of();

    private CreativeModeTab(Builder builder) {
        this.title = builder.title;
        this.icon = builder.icon;
        this.displayItems = builder.displayItems;
        this.tabsBefore = builder.tabsBefore;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public ItemStack getIconItem() {
        // The supplier runs on every call; Minecraft builds the icon once and keeps it.
        return icon.get();
    }

    public List<ResourceKey<CreativeModeTab>> getTabsBefore() {
        return tabsBefore;
    }

    public List<ItemStack> getDisplayItems() {
        return contents;
    }

    /**
     * The tab's own display items, then what mods add through BuildCreativeModeTabContentsEvent.
     */
    public void buildContents(ResourceKey<CreativeModeTab> key, IEventBus modBus) {
        // Duplicate stacks are kept as they come; Minecraft's display builder throws
        // IllegalStateException when the same stack is added twice.
        List<ItemStack> items = new ArrayList<>();
        displayItems.accept(new ItemDisplayParameters(), items::add);
        modBus.post(new BuildCreativeModeTabContentsEvent(key, items::add));
        contents = items;
    }

    public interface Output {
        /** accept. */
        void m_246342_(ItemStack stack);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static final class ItemDisplayParameters {
    }

    public static class Builder {
        private Component title;
        /**
         * An unset icon gives null in this stub; Minecraft's builder defaults to an empty
         * ItemStack.
         */
        private Supplier<ItemStack> icon = () -> null;
        private DisplayItemsGenerator displayItems = (parameters, output) -> { };
        private List<ResourceKey<CreativeModeTab>> tabsBefore = List.of();

        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            this.tabsBefore = List.of(tabs);
            return this;
        }

        /** title. */
        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        /** icon. */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        /** displayItems. */
        public Builder m_257501_(DisplayItemsGenerator displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        /** build. */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
