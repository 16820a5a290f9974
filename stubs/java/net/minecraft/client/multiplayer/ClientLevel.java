// Stand-in for Minecraft's ClientLevel: block states by position, air elsewhere.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel implements BlockAndTintGetter {
    private final Map<BlockPos, BlockState> states = new HashMap<>();

    public void setBlock(BlockPos pos, BlockState state) {
        states.put(pos, state);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }
}
