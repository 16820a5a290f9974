/*
 * Creates the glasscutter tool item and its plain head item, and hands them out through
 * replaceable suppliers. There are two ways to set them up. registerDirect builds both items,
 * registers them in the built-in item registry and binds them. Otherwise, buildForDeferred and
 * buildHeadForDeferred make fresh instances that the caller registers itself and then passes to
 * bind and bindHead. Until binding happens, glasscutter() and glasscutterHead() return null.
 */
package com.evleto.common.init;

import com.evleto.common.item.GlasscutterItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.Block;

public final class EvletoItems {

    public static final ResourceKey<Item> GLASSCUTTER_KEY = ResourceKey.create(
            Registries.ITEM,
            Identifier.fromNamespaceAndPath("evleto", "glasscutter")
    );

    public static final ResourceKey<Item> GLASSCUTTER_HEAD_KEY = ResourceKey.create(
            Registries.ITEM,
            Identifier.fromNamespaceAndPath("evleto", "glasscutter_head")
    );

    public static final TagKey<Block> GLASSCUTTER_EFFECTIVE = TagKey.create(
            Registries.BLOCK,
            Identifier.fromNamespaceAndPath("evleto", "glasscutter_effective")
    );

    /**
     * Speed applied only to blocks in the GLASSCUTTER_EFFECTIVE tag, through the tool rule.
     */
    public static final float MINING_SPEED = 6.0F;

    public static final int DURABILITY = 250;

    /**
     * Both start as suppliers of null; the getters return null until bind or bindHead runs.
     */
    private static volatile Supplier<Item> holder = () -> null;
    private static volatile Supplier<Item> headHolder = () -> null;

    private EvletoItems() {
    }

    /**
     * Only the main holder is checked, so if bind already set a non-null item, the head is not
     * registered here either.
     */
    public static void registerDirect() {
        if (holder.get() != null) {
            return;
        }
        Item item = new GlasscutterItem(buildProperties());
        Registry.register(BuiltInRegistries.ITEM, GLASSCUTTER_KEY, item);
        bind(() -> item);

        Item head = new Item(buildHeadProperties());
        Registry.register(BuiltInRegistries.ITEM, GLASSCUTTER_HEAD_KEY, head);
        bindHead(() -> head);
    }

    /**
     * Each call makes a new instance; the caller must register it and bind it so the getters and
     * isGlasscutter see that same object.
     */
    public static Item buildForDeferred() {
        return new GlasscutterItem(buildProperties());
    }

    public static Item buildHeadForDeferred() {
        return new Item(buildHeadProperties());
    }

    public static void bind(Supplier<Item> supplier) {
        holder = supplier;
    }

    public static void bindHead(Supplier<Item> supplier) {
        headHolder = supplier;
    }

    public static Item glasscutter() {
        return holder.get();
    }

    public static Item glasscutterHead() {
        return headHolder.get();
    }

    /**
     * Compares by identity with the bound item; a null argument gives false, even while the holder
     * still supplies null.
     */
    public static boolean isGlasscutter(Item item) {
        return item != null && item == holder.get();
    }

    private static Item.Properties buildProperties() {
        // The block tag is looked up through the bootstrap lookup; getOrThrow fails if that lookup
        // has no entry for it.
        HolderGetter<Block> blocks = BuiltInRegistries.acquireBootstrapRegistrationLookup(BuiltInRegistries.BLOCK);
        HolderSet.Named<Block> effective = blocks.getOrThrow(GLASSCUTTER_EFFECTIVE);

        // One rule mines and drops tagged blocks at speed 6.0; other blocks mine at the default
        // 1.0, and each block mined costs 1 durability.
        Tool tool = new Tool(
                List.of(Tool.Rule.minesAndDrops(effective, MINING_SPEED)),
                1.0F,
                1,
                true
        );

        // The id must equal the key the item is registered under; repairs use the iron tool
        // materials tag, and enchantability is 14.
        return new Item.Properties()
                .setId(GLASSCUTTER_KEY)
                .durability(DURABILITY)
                .component(DataComponents.TOOL, tool)
                .repairable(ItemTags.IRON_TOOL_MATERIALS)
                .enchantable(14);
    }

    /**
     * The head carries only its id: it has no tool component and no durability.
     */
    private static Item.Properties buildHeadProperties() {
        return new Item.Properties()
                .setId(GLASSCUTTER_HEAD_KEY);
    }
}
