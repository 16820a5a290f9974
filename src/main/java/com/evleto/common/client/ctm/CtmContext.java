package com.evleto.common.client.ctm;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Per-thread cache of (BlockGetter, BlockPos, BlockState, connection mask)
 * so a single block-render invocation pays the neighbour-state lookup once.
 */
public final class CtmContext {

    private static final ThreadLocal<CtmContext> INSTANCE = ThreadLocal.withInitial(CtmContext::new);

    public BlockGetter level;
    public BlockPos pos;
    public BlockState state;
    /**
     * A real mask is 0..63, so -1 can never collide with a computed value.
     */
    public int connectionMask = -1;  // -1 = not computed

    public static CtmContext get() {
        return INSTANCE.get();
    }

    /**
     * Lazily computed once per set pos; callers must call reset (or set the mask to -1) before
     * reusing the context for another block.
     */
    public int mask() {
        if (connectionMask == -1) {
            connectionMask = CtmResolver.connectionMask(state, pos, level);
        }
        return connectionMask;
    }

    public void reset() {
        level = null;
        pos = null;
        state = null;
        connectionMask = -1;
    }
}
