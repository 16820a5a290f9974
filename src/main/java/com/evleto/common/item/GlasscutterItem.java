package com.evleto.common.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Glasscutter: a damageable glass mining tool.
 *
 * <p>A broken tool (per the vanilla damage components) mines at zero speed,
 * is never the correct tool for drops and shows no durability bar; it can be
 * repaired via {@code repairable(...)}.
 */
public class GlasscutterItem extends Item {

    public GlasscutterItem(Properties properties) {
        super(properties);
    }

    /** A broken tool has zero destroy speed. */
    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        if (stack.isBroken()) {
            return 0.0F;
        }
        return super.getDestroySpeed(stack, state);
    }

    /** Keeps the durability bar at least one pixel wide unless the tool is broken. */
    @Override
    public int getBarWidth(ItemStack stack) {
        if (stack.isBroken()) {
            return 0;
        }
        // Reports at least 1 for any unbroken stack, so a nearly used-up tool still shows a
        // visible bar.
        return Math.max(1, super.getBarWidth(stack));
    }

    /** Broken tools never count as the correct tool for drops. */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        if (stack.isBroken()) {
            return false;
        }
        return super.isCorrectToolForDrops(stack, state);
    }

    /**
     * The repair hint is always appended; the red broken line comes before it only when the stack
     * is broken.
     */
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flags) {
        if (stack.isBroken()) {
            tooltip.accept(Component.translatable("item.evleto.glasscutter.broken")
                    .withStyle(ChatFormatting.RED));
        }
        tooltip.accept(Component.translatable("item.evleto.glasscutter.repair_hint")
                .withStyle(ChatFormatting.GRAY));
    }
}
