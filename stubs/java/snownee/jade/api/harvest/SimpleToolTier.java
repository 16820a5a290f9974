// Stand-in for Jade's SimpleToolTier: a tier with its icon and the test for effective tools.
package snownee.jade.api.harvest;

import java.util.function.Predicate;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record SimpleToolTier(Identifier id, ItemStack icon, Predicate<ItemStack> effectiveTool) {
    /** Matches stacks of the icon's item. */
    public static Predicate<ItemStack> isEffectiveTool(ItemStack icon) {
        return stack -> stack.getItem() == icon.getItem();
    }
}
