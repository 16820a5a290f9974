// Stand-in for Minecraft's HolderSet: a set of registry values.
package net.minecraft.core;

import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    boolean contains(T value);

    /** The values of a tag. */
    record Named<T>(TagKey<T> key, List<T> values) implements HolderSet<T> {
        @Override
        public boolean contains(T value) {
            return values.contains(value);
        }
    }
}
