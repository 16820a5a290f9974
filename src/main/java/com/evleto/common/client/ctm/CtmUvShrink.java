package com.evleto.common.client.ctm;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Per-face UV shrink tool for CTM. {@link BakedQuad} is immutable, so quad
 * edits produce fresh instances.
 */
public final class CtmUvShrink {

    private static final float SHRINK = 1f / 16f;   // 1 texel on a 16×16 sprite

    private CtmUvShrink() {}

    /**
     * Swaps in the matching clean sprite when the sprite override is active,
     * otherwise shrinks the UV by one texel on each edge of the face whose
     * in-plane neighbour connects. Returns the original quad when the
     * connection mask is empty; a fresh instance otherwise.
     */
    public static BakedQuad shrinkIfConnected(BakedQuad quad, Direction face, int connectionMask, boolean isPane, BlockState state) {
        // A disconnected block keeps its baked quad untouched, including the vanilla sprite.
        if (connectionMask == 0) return quad;

        TextureAtlasSprite sprite = quad.materialInfo().sprite();
        BakedQuad.MaterialInfo info = quad.materialInfo();

        if (CtmResolver.spriteOverrideActive(state)) {
            String blockPath = state.getBlock().builtInRegistryHolder().key().identifier().getPath();

            // Face mask bits: up=1, right=2, down=4, left=8.
            boolean up = connects(connectionMask, upOf(face));
            boolean down = connects(connectionMask, downOf(face));
            boolean left = connects(connectionMask, leftOf(face));
            boolean right = connects(connectionMask, rightOf(face));
            int faceMask = 0;
            if (up) faceMask |= 1;
            if (right) faceMask |= 2;
            if (down) faceMask |= 4;
            // Example: up and left connected gives faceMask 1|8 = 9.
            if (left) faceMask |= 8;

            int cornerMask = 0;
            if (CleanGlassSprite.usesCorners(blockPath)) {
                CtmContext ctx = CtmContext.get();
                // Corners need world access; without a populated context cornerMask stays 0 and
                // the c0 sprite is used.
                if (ctx.pos != null && ctx.level != null) {
                    cornerMask = CtmResolver.cornerMask(state, ctx.pos, ctx.level, upOf(face), leftOf(face));
                }
            }

            TextureAtlasSprite s = CleanGlassSprite.getFor(blockPath, faceMask, cornerMask);
            // Same-sprite or missing clean sprite falls through to the ordinary UV shrink path
            // below.
            if (s != null && s != sprite) {
                info = new BakedQuad.MaterialInfo(
                        s, info.layer(), info.itemRenderType(),
                        info.tintIndex(), info.shade(), info.lightEmission());
                // Move each UV by the offset between the two sprites' origins.
                long[] packed = {
                        quad.packedUV0(), quad.packedUV1(),
                        quad.packedUV2(), quad.packedUV3() };
                for (int i = 0; i < 4; i++) {
                    // Translates UVs by the origin difference only, so both sprites must be the
                    // same atlas size or the quad samples outside the clean sprite.
                    packed[i] = UVPair.pack(
                            s.getU0() + (UVPair.unpackU(packed[i]) - sprite.getU0()),
                            s.getV0() + (UVPair.unpackV(packed[i]) - sprite.getV0()));
                }
                return new BakedQuad(
                        quad.position0(), quad.position1(), quad.position2(), quad.position3(),
                        packed[0], packed[1], packed[2], packed[3],
                        quad.direction(), info);
            }
        }

        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();
        // Shrink is one sixteenth of the sprite's atlas span, so it stays one texel whatever the
        // atlas size.
        float su = (u1 - u0) * SHRINK;
        float sv = (v1 - v0) * SHRINK;

        // Determine which edge(s) of this face connect.
        boolean up = connectsDir(connectionMask, upOf(face));
        boolean down = connectsDir(connectionMask, downOf(face));
        boolean left = connectsDir(connectionMask, leftOf(face));
        boolean right = connectsDir(connectionMask, rightOf(face));

        // Rebuild UVs with the edges shrunk where the connection exists.
        float nu0 = u0 + (left ? su : 0f);
        float nu1 = u1 - (right ? su : 0f);
        float nv0 = v0 + (up ? sv : 0f);
        float nv1 = v1 - (down ? sv : 0f);

        return new BakedQuad(
                quad.position0(), quad.position1(), quad.position2(), quad.position3(),
                UVPair.pack(remapU(quad.packedUV0(), u0, u1, nu0, nu1),
                        remapV(quad.packedUV0(), v0, v1, nv0, nv1)),
                UVPair.pack(remapU(quad.packedUV1(), u0, u1, nu0, nu1),
                        remapV(quad.packedUV1(), v0, v1, nv0, nv1)),
                UVPair.pack(remapU(quad.packedUV2(), u0, u1, nu0, nu1),
                        remapV(quad.packedUV2(), v0, v1, nv0, nv1)),
                UVPair.pack(remapU(quad.packedUV3(), u0, u1, nu0, nu1),
                        remapV(quad.packedUV3(), v0, v1, nv0, nv1)),
                quad.direction(), info);
    }

    /** Linear remap from [atlasLow, atlasHigh] to [newLow, newHigh]. */
    private static float remapU(long packedUV, float atlasLow, float atlasHigh, float newLow, float newHigh) {
        float u = UVPair.unpackU(packedUV);
        // Divides by the sprite span; this assumes a sprite with non-zero width, as atlas sprites
        // have.
        float frac = (u - atlasLow) / (atlasHigh - atlasLow);
        return newLow + frac * (newHigh - newLow);
    }

    private static float remapV(long packedUV, float atlasLow, float atlasHigh, float newLow, float newHigh) {
        float v = UVPair.unpackV(packedUV);
        float frac = (v - atlasLow) / (atlasHigh - atlasLow);
        return newLow + frac * (newHigh - newLow);
    }

    /** Is the face's neighbour in the given direction connected per mask? */
    private static boolean connectsDir(int mask, Direction d) {
        return d != null && (mask & (1 << d.ordinal())) != 0;
    }

    /** Public read of a single connectionMask bit. */
    public static boolean connects(int mask, Direction d) {
        return connectsDir(mask, d);
    }

    /** The face's "local up" axis in world coords. */
    private static Direction upOf(Direction face) {
        return switch (face) {
            case UP -> Direction.NORTH;
            case DOWN -> Direction.SOUTH;
            // Horizontal faces use world up and clockwise for left, so left/right depend on which
            // way the face points.
            default -> Direction.UP;     // for horizontal faces, local-up = world-up
        };
    }

    private static Direction downOf(Direction face) {
        return upOf(face).getOpposite();
    }

    private static Direction leftOf(Direction face) {
        return switch (face) {
            case UP -> Direction.WEST;
            case DOWN -> Direction.EAST;
            // For a north face this gives east as the face-local left.
            default -> face.getClockWise();
        };
    }

    private static Direction rightOf(Direction face) {
        return leftOf(face).getOpposite();
    }
}
