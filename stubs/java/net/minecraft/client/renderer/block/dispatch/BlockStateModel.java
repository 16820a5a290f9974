// Stand-in for Minecraft's BlockStateModel: the baked quads of a block model.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;

public record BlockStateModel(List<BakedQuad> quads) {
}
