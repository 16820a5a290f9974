// Stand-in for Minecraft's BlockAndTintGetter: the level view a block renderer reads.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
}
