package com.evleto.common.client.ctm;

import com.evleto.common.Evleto;
import com.evleto.core.EvletoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Single source of truth for "do these two blocks show continuous glass?".
 *
 * Consults {@link Evleto#config()} every call, so toggling a category in
 * the config screen + invalidating level renders flips connection behaviour.
 */
public final class CtmResolver {

    private CtmResolver() {}

    /** Is this block instance covered by any active continuity category? */
    public static boolean isEnabled(BlockState state) {
        EvletoConfig.Continuity c = Evleto.config().continuity;
        if (!c.enabled) return false;

        // Lookup goes through the built-in registry holder key, so only registered blocks are
        // expected here.
        Identifier id = state.getBlock().builtInRegistryHolder().key().identifier();
        String namespace = id.getNamespace();
        String path = id.getPath();

        if (namespace.equals("minecraft")) {
            // Vanilla is a fixed allow-list keyed off the config categories.
            String category = Evleto.categoryOfVanillaPath(path);
            if (category == null) return false;
            // default is unreachable for current categoryOfVanillaPath results but keeps the
            // switch total.
            return switch (category) {
                case "vanillaGlass" -> c.vanillaGlass;
                case "glassPanes" -> c.glassPanes;
                case "tintedGlass" -> c.tintedGlass;
                case "glowstone" -> c.glowstone;
                case "seaLantern" -> c.seaLantern;
                default -> false;
            };
        }

        // Other namespaces are resolved by the config.
        return c.resolves(namespace, path);
    }

    /** True when clean glass is enabled and this block is a vanilla glass,
     *  tinted glass, stained glass or glass pane block. Only the
     *  continuity.cleanGlass toggle is consulted. */
    public static boolean cleanGlassActive(BlockState state) {
        // Unlike isEnabled, continuity.enabled is not checked here.
        if (!Evleto.config().continuity.cleanGlass) return false;
        Identifier id = state.getBlock().builtInRegistryHolder().key().identifier();
        if (!"minecraft".equals(id.getNamespace())) return false;
        String path = id.getPath();
        return "glass".equals(path)
                || "tinted_glass".equals(path)
                || path.endsWith("_stained_glass")
                || path.endsWith("_stained_glass_pane")
                || path.equals("glass_pane");
    }

    /**
     * Should the per-face clean sprite replace the baked one for this state?
     *
     *  1. sea_lantern — follows {@code continuity.enabled} and
     *     {@code continuity.seaLantern}.
     *  2. Vanilla glass-like blocks — follow {@code continuity.cleanGlass}.
     */
    public static boolean spriteOverrideActive(BlockState state) {
        Identifier id = state.getBlock().builtInRegistryHolder().key().identifier();
        // Sea lantern is special-cased before the glass test because it is not glass-like yet
        // still uses clean sprites.
        if ("minecraft".equals(id.getNamespace()) && "sea_lantern".equals(id.getPath())) {
            return Evleto.config().continuity.enabled
                    && Evleto.config().continuity.seaLantern;
        }
        return Evleto.config().continuity.cleanGlass && isVanillaGlassLike(state, id);
    }

    /** Vanilla glass-like namespace + path predicate. */
    private static boolean isVanillaGlassLike(BlockState state, Identifier id) {
        if (!"minecraft".equals(id.getNamespace())) return false;
        String path = id.getPath();
        return "glass".equals(path)
                || "tinted_glass".equals(path)
                || path.endsWith("_stained_glass")
                || path.endsWith("_stained_glass_pane")
                || path.equals("glass_pane");
    }

    /** True when this block is a vanilla glass pane. */
    public static boolean isVanillaPane(BlockState state) {
        Identifier id = state.getBlock().builtInRegistryHolder().key().identifier();
        if (!"minecraft".equals(id.getNamespace())) return false;
        String path = id.getPath();
        return path.equals("glass_pane") || path.endsWith("_stained_glass_pane");
    }

    /**
     * Does {@code self} at {@code pos} connect to the neighbour in {@code dir}?
     * Inactive categories return false.
     */
    public static boolean connects(BlockState self, Direction dir, BlockPos pos, BlockGetter level) {
        // Matching by Block, not BlockState, so differently-oriented or differently-propertied
        // states of one block still join.
        BlockState neighbor = level.getBlockState(pos.relative(dir));
        // Require exact block match (so panes don't join regular glass).
        return neighbor.getBlock() == self.getBlock() && isEnabled(neighbor);
    }

    /** Does {@code self}'s diagonal neighbour at {@code diagPos} connect? */
    public static boolean diagonalConnects(BlockState self, BlockPos diagPos, BlockGetter level) {
        BlockState n = level.getBlockState(diagPos);
        return n.getBlock() == self.getBlock() && isEnabled(n);
    }

    /** Corner mask relative to the face-local axes {@code nDir} (north) and
     *  {@code wDir} (west):
     *    bit 0 (0x1) = NW diagonal connects
     *    bit 1 (0x2) = NE diagonal connects
     *    bit 2 (0x4) = SW diagonal connects
     *    bit 3 (0x8) = SE diagonal connects
     *  A diagonal connects when it matches the block and is a
     *  connection-enabled state. */
    public static int cornerMask(BlockState state, BlockPos pos, BlockGetter level,
                                 Direction nDir, Direction wDir) {
        int m = 0;
        // Diagonals are in the face plane: nDir and wDir must be perpendicular to each other and
        // to the face for the bits to match sprite corners.
        if (diagonalConnects(state, pos.relative(nDir).relative(wDir), level)) m |= 1;
        if (diagonalConnects(state, pos.relative(nDir).relative(wDir.getOpposite()), level)) m |= 2;
        if (diagonalConnects(state, pos.relative(nDir.getOpposite()).relative(wDir), level)) m |= 4;
        if (diagonalConnects(state, pos.relative(nDir.getOpposite()).relative(wDir.getOpposite()), level)) m |= 8;
        return m;
    }

    /** Bitmask of all 6 directions, ordinal-indexed. */
    public static int connectionMask(BlockState state, BlockPos pos, BlockGetter level) {
        int mask = 0;
        Direction[] dirs = Direction.values();
        // Bit i is Direction ordinal i; e.g. up and north neighbours connecting gives
        // (1<<1)|(1<<2) = 6.
        for (int i = 0; i < dirs.length; i++) {
            if (connects(state, dirs[i], pos, level)) {
                mask |= (1 << i);
            }
        }
        return mask;
    }
}
