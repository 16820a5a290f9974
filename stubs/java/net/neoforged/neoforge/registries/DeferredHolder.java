// Stand-in for NeoForge's DeferredHolder: a registry entry that exists once its register fired.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        // Filled only by bind; NeoForge's holder looks the value up itself.
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key.identifier());
        return value;
    }
}
