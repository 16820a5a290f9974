/*
 * Checks connected-texture output on one client level shared by all tests, rendering single faces
 * through both the vanilla ModelBlockRenderer path and Sodium's AbstractBlockRenderContext and
 * comparing the UV bounding box of each emitted quad with an expected sprite region. buildLevel
 * starts the host as Fabric and places a row of three glass blocks, a lone glass block, two
 * glowstone blocks and three panes, two stacked and one beside them. Each test sets the config
 * through configure, which starts from defaults, so no setting carries from one call into the
 * next.
 */
package com.evleto.common.client.ctm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evleto.common.Evleto;
import com.evleto.core.EvletoConfig;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import net.caffeinemc.mods.sodium.client.render.model.AbstractBlockRenderContext;
import net.caffeinemc.mods.sodium.client.render.model.MutableQuadViewImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.AtlasIds;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Connected glass through the woven vanilla and Sodium renderers, on a small level. */
class ConnectedGlassTest {
    static final ClientLevel LEVEL = new ClientLevel();
    /**
     * A single worker, so Sodium renders run off the test thread and never overlap.
     */
    static final ExecutorService CHUNK_BUILDER = Executors.newSingleThreadExecutor();
    static TextureAtlasSprite glassSprite;
    /**
     * One pixel of the 16-pixel glass texture in atlas U: with U0 = 0.25 and U1 = 0.26, texel is
     * 0.01 / 16 = 0.000625, the inset a connected edge expects.
     */
    static float texel;

    /** A rendered face: its UV box {uMin, uMax, vMin, vMax}, or null when the quad was dropped. */
    interface Renderer {
        float[] render(BlockPos pos, Direction face);
    }

    /**
     * Tests that loop over this list run each check through both renderers in turn.
     */
    static final List<Renderer> RENDERERS = List.of(ConnectedGlassTest::vanilla, ConnectedGlassTest::sodium);

    @BeforeAll
    static void buildLevel() throws Exception {
        Host.start("fabric");
        glassSprite = sprite(Identifier.withDefaultNamespace("block/glass"));
        texel = (glassSprite.getU1() - glassSprite.getU0()) / 16;
        // Glass at x = 0, 1 and 2: x = 1 has neighbours on both sides and x = 0 only to the east,
        // at x = 1.
        for (int x = 0; x < 3; x++) LEVEL.setBlock(new BlockPos(x, 0, 0), state("glass"));
        // Far from the row, so it has no glass neighbours and keeps the full sprite.
        LEVEL.setBlock(new BlockPos(10, 0, 0), state("glass"));
        // The glowstone pair connects the same way as glass at x = 0 and 1, but it has no clean
        // sprite.
        LEVEL.setBlock(new BlockPos(0, 0, 5), state("glowstone"));
        LEVEL.setBlock(new BlockPos(1, 0, 5), state("glowstone"));
        // The pane at (20,0,0) has one pane above it and one to its east.
        LEVEL.setBlock(new BlockPos(20, 0, 0), state("glass_pane"));
        LEVEL.setBlock(new BlockPos(20, 1, 0), state("glass_pane"));
        LEVEL.setBlock(new BlockPos(21, 0, 0), state("glass_pane"));
    }

    static BlockState state(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
    }

    static TextureAtlasSprite sprite(Identifier id) {
        return Minecraft.getInstance().getAtlasManager().getAtlasOrThrow(AtlasIds.BLOCKS).getSprite(id);
    }

    /**
     * Builds a fresh EvletoConfig each call, so earlier changes are dropped, not merged.
     */
    static void configure(Consumer<EvletoConfig.Continuity> change) {
        EvletoConfig cfg = new EvletoConfig();
        change.accept(cfg.continuity);
        Evleto.setConfig(cfg);
    }

    /** A unit-cube face over the whole glass sprite, u growing to the face's left, v downward. */
    static BakedQuad quad(Direction face) {
        // Four corner positions as xyz triples, in the order the UV corners below are paired with;
        // only the three faces the tests use are defined.
        float[] c = switch (face) {
            case NORTH -> new float[] {1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0};
            case UP -> new float[] {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0};
            case DOWN -> new float[] {0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0, 1};
            default -> throw new IllegalArgumentException(face.name());
        };
        TextureAtlasSprite s = glassSprite;
        // UV corners U0V0, U0V1, U1V1, U1V0 give the quad the whole sprite, so any change the
        // renderers make shows as a smaller box or another sprite; on NORTH, U0 lies at x = 1, the
        // east side.
        return new BakedQuad(new Vector3f(c[0], c[1], c[2]), new Vector3f(c[3], c[4], c[5]),
                new Vector3f(c[6], c[7], c[8]), new Vector3f(c[9], c[10], c[11]),
                UVPair.pack(s.getU0(), s.getV0()), UVPair.pack(s.getU0(), s.getV1()),
                UVPair.pack(s.getU1(), s.getV1()), UVPair.pack(s.getU1(), s.getV0()),
                face, new BakedQuad.MaterialInfo(s, "translucent", "none", -1, true, 0));
    }

    static float[] box(float[] u, float[] v) {
        // The min and max over the four corners, so the check holds whatever the vertex order or
        // rotation.
        return new float[] {Math.min(Math.min(u[0], u[1]), Math.min(u[2], u[3])), Math.max(Math.max(u[0], u[1]), Math.max(u[2], u[3])),
                Math.min(Math.min(v[0], v[1]), Math.min(v[2], v[3])), Math.max(Math.max(v[0], v[1]), Math.max(v[2], v[3]))};
    }

    static float[] box(TextureAtlasSprite s, float left, float right) {
        // The expected box: the sprite inset by left on its U0 side and by right on its U1 side,
        // with v left full; for the middle block both insets are one texel.
        return new float[] {s.getU0() + left, s.getU1() - right, s.getV0(), s.getV1()};
    }

    static float[] vanilla(BlockPos pos, Direction face) {
        List<BakedQuad> out = new ArrayList<>();
        // The sink lambda collects every quad the tesselator emits; unlike sodium, this throws
        // rather than giving null when none is emitted.
        new ModelBlockRenderer().tesselateBlock((x, y, z, quad, tint) -> out.add(quad), 0, 0, 0, LEVEL, pos,
                LEVEL.getBlockState(pos), new BlockStateModel(List.of(quad(face))), 0L);
        BakedQuad q = out.get(0);
        long[] uv = {q.packedUV0(), q.packedUV1(), q.packedUV2(), q.packedUV3()};
        float[] u = new float[4], v = new float[4];
        for (int i = 0; i < 4; i++) {
            u[i] = UVPair.unpackU(uv[i]);
            v[i] = UVPair.unpackV(uv[i]);
        }
        return box(u, v);
    }

    /** On a thread of its own, as Sodium builds chunks off the render thread. */
    static float[] sodium(BlockPos pos, Direction face) {
        return CompletableFuture.supplyAsync(() -> {
            AbstractBlockRenderContext context = new AbstractBlockRenderContext() {};
            context.renderModel(new BlockStateModel(List.of(quad(face))), LEVEL.getBlockState(pos), pos, LEVEL);
            // A quad the woven code drops leaves emitted empty, and null reports that to the
            // tests.
            if (context.emitted.isEmpty()) return null;
            MutableQuadViewImpl q = context.emitted.get(0);
            float[] u = new float[4], v = new float[4];
            for (int i = 0; i < 4; i++) {
                u[i] = q.getTexU(i);
                v[i] = q.getTexV(i);
            }
            return box(u, v);
        }, CHUNK_BUILDER).join();
    }

    @Test
    void connectedEdgesShrinkOneTexel() {
        // With cleanGlass off, connections show as the glass sprite inset one texel per connected
        // edge, not as a swapped sprite.
        configure(c -> c.cleanGlass = false);
        for (Renderer r : RENDERERS) {
            assertArrayEquals(box(glassSprite, texel, texel), r.render(new BlockPos(1, 0, 0), Direction.NORTH), 1e-7f);
            // x = 0 connects only east, the U0 side on NORTH, so only uMin moves in.
            assertArrayEquals(box(glassSprite, texel, 0), r.render(new BlockPos(0, 0, 0), Direction.NORTH), 1e-7f);
            assertArrayEquals(box(glassSprite, 0, 0), r.render(new BlockPos(10, 0, 0), Direction.NORTH), 1e-7f);
            // glowstone has no clean sprite, so it shrinks even with clean glass on
            configure(c -> {});
            assertArrayEquals(box(glassSprite, texel, 0), r.render(new BlockPos(0, 0, 5), Direction.NORTH), 1e-7f);
            // With vanillaGlass off the middle block renders the full sprite despite its two
            // neighbours.
            configure(c -> c.vanillaGlass = false);
            assertArrayEquals(box(glassSprite, 0, 0), r.render(new BlockPos(1, 0, 0), Direction.NORTH), 1e-7f);
            // Restores the loop's starting config so the next renderer begins under the same
            // settings as the first.
            configure(c -> c.cleanGlass = false);
        }
    }

    @Test
    void cleanGlassTakesTheSpriteTheConnectionsName() {
        configure(c -> {});
        TextureAtlasSprite both = sprite(Identifier.fromNamespaceAndPath("evleto", "block/clean_glass_10c0"));
        TextureAtlasSprite east = sprite(Identifier.fromNamespaceAndPath("evleto", "block/clean_glass_8c0"));
        // With clean glass on, x = 1 with both neighbours takes the sprite in both, and x = 0 with
        // only its east neighbour the one in east, each whole and uninset.
        for (Renderer r : RENDERERS) {
            assertArrayEquals(box(both, 0, 0), r.render(new BlockPos(1, 0, 0), Direction.NORTH), 1e-7f);
            assertArrayEquals(box(east, 0, 0), r.render(new BlockPos(0, 0, 0), Direction.NORTH), 1e-7f);
        }
    }

    @Test
    void panesAreLeftToVanillaAndLoseConnectedCapsOnSodium() {
        configure(c -> c.cleanGlass = false);
        assertArrayEquals(box(glassSprite, 0, 0), vanilla(new BlockPos(20, 0, 0), Direction.UP), 1e-7f);
        assertArrayEquals(box(glassSprite, 0, 0), vanilla(new BlockPos(20, 0, 0), Direction.NORTH), 1e-7f);
        // On Sodium the lower pane loses its top cap, where the pane above joins it, but keeps its
        // bottom cap.
        assertNull(sodium(new BlockPos(20, 0, 0), Direction.UP));
        assertNotNull(sodium(new BlockPos(20, 0, 0), Direction.DOWN));
        assertNull(sodium(new BlockPos(20, 1, 0), Direction.DOWN));
    }

    @Test
    void otherModsFollowDenyThenAllowThenByModThenTheMasterSwitch() {
        // Registered under othermod so that byMod and both lists have a key to match; the checks
        // below show the order deny list, then allow list, then byMod, with enabled false
        // overriding all.
        Block modGlass = Registry.register(BuiltInRegistries.BLOCK,
                ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("othermod", "glass")), new Block());
        BlockState state = modGlass.defaultBlockState();
        configure(c -> {});
        // An unconfigured mod's block is on by default.
        assertTrue(CtmResolver.isEnabled(state));
        configure(c -> c.byMod.put("othermod", false));
        assertFalse(CtmResolver.isEnabled(state));
        configure(c -> {
            c.byMod.put("othermod", false);
            c.blockAllowlist.add("othermod:glass");
        });
        // The allow list overrides byMod false for that one block.
        assertTrue(CtmResolver.isEnabled(state));
        configure(c -> {
            c.blockAllowlist.add("othermod:glass");
            c.blockDenylist.add("othermod:glass");
        });
        // The deny list wins when a block is on both lists.
        assertFalse(CtmResolver.isEnabled(state));
        configure(c -> {
            c.enabled = false;
            c.blockAllowlist.add("othermod:glass");
        });
        // With enabled false, even an allow-listed block stays off.
        assertFalse(CtmResolver.isEnabled(state));
    }
}
