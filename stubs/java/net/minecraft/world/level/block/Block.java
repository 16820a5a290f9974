// Stand-in for Minecraft's Block: a block type with one default state.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** The holder of this block in the block registry (its key is null while unregistered). */
    public Holder.Reference<Block> builtInRegistryHolder() {
        // A new holder on each call, unlike the game's single stored one.
        return new Holder.Reference<>(BuiltInRegistries.BLOCK.getResourceKey(this), this);
    }
}
