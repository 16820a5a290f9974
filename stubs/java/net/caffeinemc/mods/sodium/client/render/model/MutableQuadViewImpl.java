// Stand-in for Sodium's MutableQuadViewImpl: an editable quad (positions, UVs, face, sprite, AO).
package net.caffeinemc.mods.sodium.client.render.model;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.TriState;

import org.joml.Vector3fc;

public class MutableQuadViewImpl {
    private final Vector3fc[] positions;
    private final float[] u = new float[4], v = new float[4];
    private final Direction nominalFace;
    private final TextureAtlasSprite sprite;
    private TriState ambientOcclusion = TriState.DEFAULT;

    public MutableQuadViewImpl(BakedQuad quad) {
        positions = new Vector3fc[] {quad.position0(), quad.position1(), quad.position2(), quad.position3()};
        long[] uvs = {quad.packedUV0(), quad.packedUV1(), quad.packedUV2(), quad.packedUV3()};
        for (int i = 0; i < 4; i++) setUV(i, UVPair.unpackU(uvs[i]), UVPair.unpackV(uvs[i]));
        nominalFace = quad.direction();
        sprite = quad.materialInfo().sprite();
    }

    public float getX(int vertex) {
        return positions[vertex].x();
    }

    public float getY(int vertex) {
        return positions[vertex].y();
    }

    public float getZ(int vertex) {
        return positions[vertex].z();
    }

    public float getTexU(int vertex) {
        return u[vertex];
    }

    public float getTexV(int vertex) {
        return v[vertex];
    }

    public void setUV(int vertex, float u, float v) {
        this.u[vertex] = u;
        this.v[vertex] = v;
    }

    public Direction getNominalFace() {
        return nominalFace;
    }

    public TextureAtlasSprite cachedSprite() {
        return sprite;
    }

    /**
     * Only stored; nothing in this stub reads it, whereas Sodium uses it when lighting the quad.
     */
    public void setAmbientOcclusion(TriState ao) {
        this.ambientOcclusion = ao;
    }
}
