// Stand-in for Minecraft's BlockQuadOutput: where the block renderer writes each quad.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.geometry.BakedQuad;

@FunctionalInterface
public interface BlockQuadOutput {
    void put(float x, float y, float z, BakedQuad quad, int tintIndex);
}
