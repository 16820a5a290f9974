// Stand-in for Minecraft's ItemTags: the item tags the mod uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> IRON_TOOL_MATERIALS =
            TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("iron_tool_materials"));

    private ItemTags() {}
}
