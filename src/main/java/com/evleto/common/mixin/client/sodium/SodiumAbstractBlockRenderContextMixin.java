package com.evleto.common.mixin.client.sodium;

import com.evleto.common.client.ctm.CleanGlassSprite;
import com.evleto.common.client.ctm.CtmContext;
import com.evleto.common.client.ctm.CtmResolver;

import net.caffeinemc.mods.sodium.client.render.model.AbstractBlockRenderContext;
import net.caffeinemc.mods.sodium.client.render.model.MutableQuadViewImpl;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.TriState;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.GeometryUtils;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sodium path: adjusts the UVs of CTM-enabled quads just before they are
 * emitted, keyed by the quad's own face.
 *
 * <p>The {@link CtmContext} is filled from Sodium's current block state,
 * position and level, and its connection mask decides which borders shift.
 */
@Mixin(value = AbstractBlockRenderContext.class)
abstract class SodiumAbstractBlockRenderContextMixin {

    @Shadow(remap = false)
    protected BlockState state;

    @Shadow(remap = false)
    protected BlockPos pos;

    @Shadow(remap = false)
    protected BlockAndTintGetter level;

    /**
     * For vanilla panes, UP/DOWN quads on a connected side are cancelled; all
     * other quads go through the border shift and are emitted normally.
     */
    @Inject(method = "renderQuad", at = @At("HEAD"), cancellable = true)
    private void evleto$shrinkSodiumQuad(MutableQuadViewImpl quad, CallbackInfo ci) {
        // Any missing field means Sodium is not inside a block render, so the quad is left as it
        // is.
        if (state == null || pos == null || level == null) {
            return;
        }
        if (!CtmResolver.isEnabled(state)) {
            return;
        }

        // Point the render context at this block.
        CtmContext ctx = CtmContext.get();
        ctx.level = level;
        ctx.pos = pos;
        ctx.state = state;
        ctx.connectionMask = -1; // resolved lazily by mask()

        int mask = ctx.mask();
        if (mask == 0) {
            return; // fully isolated: nothing to shrink
        }

        // Prefer the nominal face Sodium assigned to the quad.
        Direction face = quad.getNominalFace();
        if (face == null) {
            // No nominal face: derive it from the quad's geometry instead.
            // Degenerate normal → leave unchanged.
            face = evleto$deriveFace(quad);
            if (face == null) {
                return;
            }
        }

        boolean realPane = CtmResolver.isVanillaPane(state);
        // Pane caps on a connected vertical side are dropped entirely rather than shrunk, which
        // avoids a visible cap at the joint.
        if (realPane && (face == Direction.UP || face == Direction.DOWN)) {
            // Drop a pane cap whose face is connected to a neighbour.
            if ((mask & (1 << face.ordinal())) != 0) {
                ci.cancel();
            }
            return;
        }
        evleto$shrinkQuad(quad, face, mask, realPane);
    }

    /**
     * CTM border shift: either swaps the quad onto a clean sprite matching its
     * connections, or moves each UV boundary that lies toward a connected face
     * inward by one sprite pixel.
     */
    private void evleto$shrinkQuad(MutableQuadViewImpl quad, Direction face, int mask, boolean realPane) {
        // Quad vertices: UVs + positions.
        float[] u = new float[4];
        float[] v = new float[4];
        Vector3f[] p = new Vector3f[4];
        Vector3f center = new Vector3f();
        for (int i = 0; i < 4; i++) {
            u[i] = quad.getTexU(i);
            v[i] = quad.getTexV(i);
            p[i] = new Vector3f(quad.getX(i), quad.getY(i), quad.getZ(i));
            center.add(p[i]);
        }
        // The average of the four corners, later used to tell which corners lie on the side facing
        // each direction.
        center.mul(1f / 4f);

        Direction.Axis nAx = face.getAxis();
        // The two axes lying in the face plane, kept in X, Y, Z order without the normal axis; for
        // example, a NORTH face gives X and Y.
        Direction.Axis[] tan = new Direction.Axis[2];
        int ti = 0;
        for (Direction.Axis ax : Direction.Axis.values()) {
            if (ax != nAx) {
                tan[ti++] = ax;
            }
        }

        // Map U and V onto the two tangent axes by their covariance with the
        // vertex positions; the sign gives the direction along the axis and the
        // larger component wins.
        float uMean = (u[0] + u[1] + u[2] + u[3]) * 0.25f;
        float vMean = (v[0] + v[1] + v[2] + v[3]) * 0.25f;
        float m0 = (coord(p[0], tan[0]) + coord(p[1], tan[0]) + coord(p[2], tan[0]) + coord(p[3], tan[0])) * 0.25f;
        float m1 = (coord(p[0], tan[1]) + coord(p[1], tan[1]) + coord(p[2], tan[1]) + coord(p[3], tan[1])) * 0.25f;
        float covU0 = 0f, covU1 = 0f, covV0 = 0f, covV1 = 0f;
        for (int i = 0; i < 4; i++) {
            float du = u[i] - uMean;
            float dv = v[i] - vMean;
            float d0 = coord(p[i], tan[0]) - m0;
            float d1 = coord(p[i], tan[1]) - m1;
            covU0 += du * d0;
            covU1 += du * d1;
            covV0 += dv * d0;
            covV1 += dv * d1;
        }
        // Direction in which U / V increase (null = no correlation with position).
        Direction uDir = null, vDir = null;
        // Below the threshold U does not vary with position at all, so uDir stays null and no U
        // edge is shifted.
        if (Math.abs(covU0) > 1e-12f || Math.abs(covU1) > 1e-12f) {
            if (Math.abs(covU0) >= Math.abs(covU1)) {
                uDir = covU0 >= 0f ? posDir(tan[0]) : posDir(tan[0]).getOpposite();
            } else {
                uDir = covU1 >= 0f ? posDir(tan[1]) : posDir(tan[1]).getOpposite();
            }
        }
        if (Math.abs(covV0) > 1e-12f || Math.abs(covV1) > 1e-12f) {
            if (Math.abs(covV0) >= Math.abs(covV1)) {
                vDir = covV0 >= 0f ? posDir(tan[0]) : posDir(tan[0]).getOpposite();
            } else {
                vDir = covV1 >= 0f ? posDir(tan[1]) : posDir(tan[1]).getOpposite();
            }
        }

        // Taken after the direction checks so that it serves both the clean-sprite swap and the
        // pixel sizes for the border shift.
        TextureAtlasSprite sprite = quad.cachedSprite();
        if (sprite == null) {
            return; // no resolved texture — nothing to anchor the shift to
        }

        // With a sprite override active, try to swap the whole quad onto a clean
        // sprite chosen by which faces (and corners) connect. If none exists, fall
        // through to the general border shift below.
        if (CtmResolver.spriteOverrideActive(state)) {
            // The clean sprite set is chosen by the block's registry path alone, not by its
            // namespace.
            String blockPath = state.getBlock().builtInRegistryHolder().key().identifier().getPath();
            int faceMask = 0;
            int cornerMask = 0;
            // Face bits: 1 = top, 2 = right, 4 = bottom, 8 = left (texture space).
            if (uDir != null && vDir != null) {
                // Texture top lies opposite the direction in which V grows, so a connection toward
                // -vDir sets the top bit.
                if ((mask & (1 << vDir.getOpposite().ordinal())) != 0) faceMask |= 1;
                if ((mask & (1 << vDir.ordinal())) != 0) faceMask |= 4;
                if ((mask & (1 << uDir.ordinal())) != 0) faceMask |= 2;
                if ((mask & (1 << uDir.getOpposite().ordinal())) != 0) faceMask |= 8;
                // Corner probes only matter when the sprite has corner variants.
                if (CleanGlassSprite.usesCorners(blockPath)) {
                    cornerMask = CtmResolver.cornerMask(state, pos, level,
                            vDir.getOpposite(), uDir.getOpposite());
                }
            }
            TextureAtlasSprite clean = CleanGlassSprite.getFor(blockPath, faceMask, cornerMask);
            if (clean != null && clean != sprite) {
                for (int i = 0; i < 4; i++) {
                    // Same offset within the sprite, moved onto the clean sprite.
                    u[i] = clean.getU0() + (u[i] - sprite.getU0());
                    v[i] = clean.getV0() + (v[i] - sprite.getV0());
                    quad.setUV(i, u[i], v[i]);
                }
                // Ambient occlusion is turned off for both the swapped and the shifted quads.
                quad.setAmbientOcclusion(TriState.FALSE);
                return;
            }
        }

        // One texel of a 16-pixel sprite in atlas units; for example, U0 of 0.5 and U1 of 0.5625
        // give su of 0.00390625.
        float su = (sprite.getU1() - sprite.getU0()) / 16.0f;
        float sv = (sprite.getV1() - sprite.getV0()) / 16.0f;
        float u0 = sprite.getU0(), u1 = sprite.getU1(), v0 = sprite.getV0(), v1 = sprite.getV1();
        float quMin = Math.min(Math.min(u[0], u[1]), Math.min(u[2], u[3]));
        float quMax = Math.max(Math.max(u[0], u[1]), Math.max(u[2], u[3]));
        float qvMin = Math.min(Math.min(v[0], v[1]), Math.min(v[2], v[3]));
        float qvMax = Math.max(Math.max(v[0], v[1]), Math.max(v[2], v[3]));

        float[] nu = new float[4];
        float[] nv = new float[4];
        // The shifts are written into copies, so every vertex test compares against the original
        // UVs and bounds.
        System.arraycopy(u, 0, nu, 0, 4);
        System.arraycopy(v, 0, nv, 0, 4);
        boolean changed = false;
        for (int i = 0; i < 4; i++) {
            Vector3f rel = new Vector3f(p[i]).sub(center);
            boolean ch = false;
            // General border shift: pull edge UVs toward connected faces in by one pixel.
            for (Direction d : Direction.values()) {
                // Only in-plane directions that are connected count, and only corners lying on
                // that side of the centre are moved.
                if (d.getAxis() == nAx || (mask & (1 << d.ordinal())) == 0) continue;
                if (rel.dot(new Vector3f(d.step())) <= 0f) continue;
                if (uDir != null && d.getAxis() == uDir.getAxis()) {
                    if (d == uDir) {
                        // Only an edge that still reaches into the outer pixel is moved, so a quad
                        // that is already inset is not shifted twice.
                        if (u[i] == quMax && quMax > u1 - su) { nu[i] = u[i] - su; ch = true; }
                    } else {
                        if (u[i] == quMin && quMin < u0 + su) { nu[i] = u[i] + su; ch = true; }
                    }
                } else if (vDir != null) {
                    if (d == vDir) {
                        if (v[i] == qvMax && qvMax > v1 - sv) { nv[i] = v[i] - sv; ch = true; }
                    } else {
                        if (v[i] == qvMin && qvMin < v0 + sv) { nv[i] = v[i] + sv; ch = true; }
                    }
                }
            }
            if (ch) changed = true;
        }
        // Without this check, ambient occlusion would be turned off even on quads whose UVs stayed
        // the same.
        if (!changed) {
            return; // genuinely nothing to shift
        }
        for (int i = 0; i < 4; i++) {
            quad.setUV(i, nu[i], nv[i]);
        }
        quad.setAmbientOcclusion(TriState.FALSE);
    }

    /**
     * Derive a cube {@link Direction} for a quad from the normal of its first
     * three vertices: the dominant axis and its sign pick the face. A zero
     * normal returns {@code null} (caller leaves the quad unchanged).
     */
    private static Direction evleto$deriveFace(MutableQuadViewImpl quad) {
        Vector3f v0 = new Vector3f(quad.getX(0), quad.getY(0), quad.getZ(0));
        Vector3f v1 = new Vector3f(quad.getX(1), quad.getY(1), quad.getZ(1));
        Vector3f v2 = new Vector3f(quad.getX(2), quad.getY(2), quad.getZ(2));
        Vector3f n = new Vector3f();
        // Only the first three corners are used, which is enough for a flat quad; corners that are
        // collinear give a zero normal.
        GeometryUtils.normal(v0, v1, v2, n);

        float ax = Math.abs(n.x), ay = Math.abs(n.y), az = Math.abs(n.z);
        if (ax < 1.0e-9f && ay < 1.0e-9f && az < 1.0e-9f) {
            return null;
        }
        // Ties go to X before Y before Z, so a diagonal normal still maps to one face.
        if (ax >= ay && ax >= az) {
            return n.x >= 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= ax && ay >= az) {
            return n.y >= 0 ? Direction.UP : Direction.DOWN;
        }
        return n.z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    private static float coord(Vector3f p, Direction.Axis ax) {
        return switch (ax) {
            case X -> p.x;
            case Y -> p.y;
            case Z -> p.z;
        };
    }

    private static Direction posDir(Direction.Axis ax) {
        return switch (ax) {
            case X -> Direction.EAST;
            case Y -> Direction.UP;
            case Z -> Direction.SOUTH;
        };
    }

    private static String f(float x) {
        return String.format("%.5f", x);
    }
}
