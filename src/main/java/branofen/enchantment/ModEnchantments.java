/*
 * Registers the mod's keyword enchantments in the branofen namespace and lists their books for a
 * creative tab. Ten potency and count enchantments are created through keyword() with five levels
 * each, plus a single-level tremor_burst. The list of all eleven drives addEnchantedBooks, which
 * adds one book per level, 51 books in all.
 */
package branofen.enchantment;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Limbus Mod의 키워드 전용 인챈트를 등록하고 인챈트 북을 제공한다.
 */
public final class ModEnchantments {
    private static final int KEYWORD_MAX_LEVEL = 5;
    private static final int SINGLE_LEVEL = 1;

    /**
     * Must stay above every field that calls register, because static fields initialize in
     * declaration order and keyword() would otherwise see null.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "branofen");

    // Keyword enchantments are registered here.
    public static final RegistryObject<Enchantment> BLEED_POTENCY = keyword("bleed_potency");
    public static final RegistryObject<Enchantment> BLEED_COUNT = keyword("bleed_count");
    public static final RegistryObject<Enchantment> BURN_POTENCY = keyword("burn_potency");
    public static final RegistryObject<Enchantment> BURN_COUNT = keyword("burn_count");
    public static final RegistryObject<Enchantment> RUPTURE_POTENCY = keyword("rupture_potency");
    public static final RegistryObject<Enchantment> RUPTURE_COUNT = keyword("rupture_count");
    public static final RegistryObject<Enchantment> SINKING_POTENCY = keyword("sinking_potency");
    public static final RegistryObject<Enchantment> SINKING_COUNT = keyword("sinking_count");
    public static final RegistryObject<Enchantment> TREMOR_POTENCY = keyword("tremor_potency");
    public static final RegistryObject<Enchantment> TREMOR_COUNT = keyword("tremor_count");
    public static final RegistryObject<Enchantment> TREMOR_BURST =
            ENCHANTMENTS.register("tremor_burst", () -> new KeywordEnchantment(SINGLE_LEVEL));
    /**
     * Must stay after the eleven fields it lists, since List.of throws on a null element; every
     * enchantment meant to appear in the tab has to be added here.
     */
    private static final List<RegistryObject<Enchantment>> KEYWORD_ENCHANTMENTS = List.of(
            BLEED_POTENCY,
            BLEED_COUNT,
            BURN_POTENCY,
            BURN_COUNT,
            RUPTURE_POTENCY,
            RUPTURE_COUNT,
            SINKING_POTENCY,
            SINKING_COUNT,
            TREMOR_POTENCY,
            TREMOR_COUNT,
            TREMOR_BURST
    );

    private ModEnchantments() {
    }

    /**
     * 키워드 전용 인챈트를 1레벨부터 최대 레벨 책까지 제공한다.
     *
     * @param output 인챈트 책을 추가할 창조 모드 탭 출력 대상
     */
    public static void addEnchantedBooks(CreativeModeTab.Output output) {
        // get() on each entry needs the registry entries to exist already when the tab is filled.
        for (RegistryObject<Enchantment> enchantment : KEYWORD_ENCHANTMENTS) {
            addEnchantedBooks(output, enchantment.get());
        }
    }

    private static RegistryObject<Enchantment> keyword(String name) {
        return ENCHANTMENTS.register(name, () -> new KeywordEnchantment(KEYWORD_MAX_LEVEL));
    }

    private static void addEnchantedBooks(CreativeModeTab.Output output, Enchantment enchantment) {
        // Runs from 1 to the enchantment's own top level inclusive: 5 for keyword enchantments and
        // 1 for tremor_burst.
        for (int level = SINGLE_LEVEL; level <= enchantment.m_6586_(); level++) {
            output.m_246342_(EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment, level)));
        }
    }
}
