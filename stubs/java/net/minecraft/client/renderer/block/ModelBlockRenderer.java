// Stand-in for Minecraft's ModelBlockRenderer: writes every quad of a block's model, with its tint.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ModelBlockRenderer {
    public void tesselateBlock(BlockQuadOutput output, float x, float y, float z, BlockAndTintGetter level,
                               BlockPos pos, BlockState state, BlockStateModel model, long seed) {
        // Every quad is written as it is, with level, pos, state and seed ignored, so there is no
        // face culling against neighbours and no lighting, unlike the game's renderer.
        for (BakedQuad quad : model.quads()) {
            putQuadWithTint(quad, output, x, y, z);
        }
    }

    private void putQuadWithTint(BakedQuad quad, BlockQuadOutput output, float x, float y, float z) {
        output.put(x, y, z, quad, quad.materialInfo().tintIndex());
    }
}
