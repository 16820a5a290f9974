// Stand-in for Minecraft's Item: an item type built from its properties.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    private static final int MAX_BAR_WIDTH = 13;

    private final Properties properties;

    /**
     * Minecraft's constructor fails when the properties lack an id; here only getDescriptionId
     * fails.
     */
    public Item(Properties properties) {
        this.properties = properties;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) properties.components.get(type);
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public String getDescriptionId() {
        return "item." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        Tool tool = get(DataComponents.TOOL);
        return tool != null ? tool.getMiningSpeed(state) : 1.0F;
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        Tool tool = get(DataComponents.TOOL);
        return tool != null && tool.isCorrectForDrops(state);
    }

    /** The 13-pixel durability bar, shrinking as the stack takes damage. */
    public int getBarWidth(ItemStack stack) {
        int width = Math.round(MAX_BAR_WIDTH - stack.getDamageValue() * (float) MAX_BAR_WIDTH / stack.getMaxDamage());
        return Math.max(0, Math.min(MAX_BAR_WIDTH, width));
    }

    /** A plain item adds no lines of its own. */
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flags) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private ResourceKey<Item> id;
        private int maxDamage;
        private TagKey<Item> repairable;
        private int enchantable;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /**
         * Only the maximum is stored; Minecraft's durability also sets damage to zero and the
         * stack size to one.
         */
        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        /**
         * Stored but never read here, unlike Minecraft, which turns it into an item component.
         */
        public Properties repairable(TagKey<Item> repairItems) {
            this.repairable = repairItems;
            return this;
        }

        public Properties enchantable(int value) {
            this.enchantable = value;
            return this;
        }
    }
}
