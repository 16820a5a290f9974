// Stand-in for Sodium's AbstractBlockRenderContext: holds the block being rendered and emits
// each of its model's quads through renderQuad.
package net.caffeinemc.mods.sodium.client.render.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBlockRenderContext {
    protected BlockState state;
    protected BlockPos pos;
    protected BlockAndTintGetter level;
    public final List<MutableQuadViewImpl> emitted = new ArrayList<>();

    public void renderModel(BlockStateModel model, BlockState state, BlockPos pos, BlockAndTintGetter level) {
        this.state = state;
        this.pos = pos;
        this.level = level;
        for (BakedQuad quad : model.quads()) renderQuad(new MutableQuadViewImpl(quad));
        this.state = null;
        this.pos = null;
        this.level = null;
    }

    /**
     * Only collects the quad in emitted; Sodium's context writes its vertices into the chunk mesh
     * instead.
     */
    protected void renderQuad(MutableQuadViewImpl quad) {
        emitted.add(quad);
    }
}
