/*
 * Builds the mod's creative tab, with the glasscutter as its icon and the glasscutter and its head
 * as its contents. The tab is either registered directly into the built-in creative tab registry
 * by registerDirect, or handed in as a supplier through bind. The holder field records which tab
 * is current, and registerDirect uses it to avoid registering twice.
 */
package com.evleto.common.init;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class EvletoCreativeTab {

    public static final ResourceKey<CreativeModeTab> TAB_KEY = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath("evleto", "evleto")
    );

    /**
     * Starts as a supplier of null, which registerDirect reads as "no tab yet".
     */
    private static volatile Supplier<CreativeModeTab> holder = () -> null;

    private EvletoCreativeTab() {
    }

    public static CreativeModeTab build() {
        CreativeModeTab.Builder builder = CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                .title(Component.translatable("itemGroup.evleto"))
                .icon(() -> new ItemStack(EvletoItems.glasscutter()));

        // The stacks are created when the tab fills its contents, so EvletoItems must already be
        // bound by then.
        CreativeModeTab.DisplayItemsGenerator generator = new CreativeModeTab.DisplayItemsGenerator() {
            @Override
            public void accept(CreativeModeTab.ItemDisplayParameters parameters, CreativeModeTab.Output output) {
                output.accept(new ItemStack(EvletoItems.glasscutter()));
                output.accept(new ItemStack(EvletoItems.glasscutterHead()));
            }
        };
        builder.displayItems(generator);

        return builder.build();
    }

    public static void registerDirect() {
        if (holder.get() != null) {
            return;
        }
        CreativeModeTab tab = build();
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, TAB_KEY, tab);
        holder = () -> tab;
    }

    /**
     * Replaces the holder; once it is bound to a non-null tab, registerDirect returns early.
     */
    public static void bind(Supplier<CreativeModeTab> supplier) {
        holder = supplier;
    }
}
