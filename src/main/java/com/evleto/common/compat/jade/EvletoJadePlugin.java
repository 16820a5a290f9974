package com.evleto.common.compat.jade;

import com.evleto.common.init.EvletoItems;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.harvest.SimpleToolTier;
import snownee.jade.api.harvest.ToolType;
import snownee.jade.api.harvest.ToolTypeRegistry;

/**
 * Jade integration: declares the glasscutter as a harvest tool type.
 */
public final class EvletoJadePlugin {

    private EvletoJadePlugin() {}

    /** Client-side registration hook. */
    public static void registerClient(IWailaClientRegistration registration) {
        registration.addHarvestPlugin(EvletoJadePlugin::registerHarvest);
    }

    /**
     * Registers a glasscutter tool type with a single tier, using the glasscutter
     * stack as its icon and effectiveness check.
     */
    private static void registerHarvest(ToolTypeRegistry registry) {
        // The same identifier names both the tool type and its only tier.
        ToolType type = registry.type(Identifier.fromNamespaceAndPath("evleto", "glasscutter"));
        // Built when the harvest plugin runs, so the glasscutter item must already be bound; a
        // null item here would give an empty icon and an effectiveness check that matches nothing.
        ItemStack icon = new ItemStack(EvletoItems.glasscutter());

        type.addTier(new SimpleToolTier(
                Identifier.fromNamespaceAndPath("evleto", "glasscutter"),
                icon,
                SimpleToolTier.isEffectiveTool(icon)
        ));
    }
}
