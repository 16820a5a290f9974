package com.evleto.common.mixin.client;

import com.evleto.common.client.ctm.CtmContext;
import com.evleto.common.client.ctm.CtmResolver;
import com.evleto.common.client.ctm.CtmUvShrink;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockQuadOutput;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Populates {@link CtmContext} around each vanilla (non-Sodium) block render and
 * shrinks baked quads of connected faces.
 *
 * <p>{@code @ModifyVariable} replaces the BakedQuad argument before
 * {@code putQuadWithTint} runs, so the quad is still written normally, just
 * with the adjusted UVs.
 */
@Mixin(ModelBlockRenderer.class)
abstract class ModelBlockRendererMixin {

    @Inject(method = "tesselateBlock", at = @At("HEAD"))
    private void evleto$beginBlock(
            BlockQuadOutput output, float x, float y, float z,
            BlockAndTintGetter level, BlockPos pos, BlockState state,
            BlockStateModel model, long seed, CallbackInfo ci
    ) {
        // Air, vanilla panes and blocks without CTM leave the context untouched, so its null state
        // later makes shrinkQuad pass their quads through.
        if (state.isAir()) return;
        // Vanilla panes are left to their own model: no CTM here.
        if (CtmResolver.isVanillaPane(state)) return;
        // Skip blocks without CTM enabled.
        if (!CtmResolver.isEnabled(state)) return;

        // The context is filled at HEAD and cleared at TAIL; every quad written between those two
        // points reads this block's data.
        CtmContext ctx = CtmContext.get();
        ctx.level = level;
        ctx.pos = pos;
        ctx.state = state;
        ctx.connectionMask = -1; // resolved lazily by mask() at the first quad
    }

    @Inject(method = "tesselateBlock", at = @At("TAIL"))
    private void evleto$endBlock(
            BlockQuadOutput output, float x, float y, float z,
            BlockAndTintGetter level, BlockPos pos, BlockState state,
            BlockStateModel model, long seed, CallbackInfo ci
    ) {
        // Clearing at TAIL stops the next block, which may skip the begin hook, from inheriting
        // this block's state and mask.
        CtmContext.get().reset();
    }

    /**
     * Shrink the first BakedQuad argument if its block has connections.
     * Quads without a direction or without any connection are left unchanged.
     */
    @ModifyVariable(
            method = "putQuadWithTint",
            at = @At("HEAD"),
            ordinal = 0,
            argsOnly = true
    )
    private BakedQuad evleto$shrinkQuad(BakedQuad quad) {
        // Runs for every quad written, including those of blocks that were skipped at HEAD.
        CtmContext ctx = CtmContext.get();
        if (ctx.state == null) return quad; // not inside a managed tesselateBlock
        Direction face = quad.direction();
        if (face == null) return quad;
        // The mask is resolved once per block, on the first directional quad, and the value is
        // reused for every later quad.
        int mask = ctx.mask();
        if (mask == 0) return quad;
        return CtmUvShrink.shrinkIfConnected(quad, face, mask, false, ctx.state);
    }
}
