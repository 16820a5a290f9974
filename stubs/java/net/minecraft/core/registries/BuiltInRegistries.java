// Stand-in for Minecraft's BuiltInRegistries: the game's registries and the bootstrap tag lookup,
// which reads data/<ns>/tags/<registry>/<path>.json from the class path.
package net.minecraft.core.registries;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    private BuiltInRegistries() {}

    public static <T> HolderGetter<T> acquireBootstrapRegistrationLookup(Registry<T> registry) {
        // Reads the tag file and resolves its entries at once, throwing on a missing file or
        // entry; Minecraft's lookup returns a named set that stays unbound until tags load.
        return tag -> {
            Identifier id = tag.location();
            String file = "data/" + id.getNamespace() + "/tags/" + registry.key().identifier().getPath() + "/" + id.getPath() + ".json";
            try (InputStream in = BuiltInRegistries.class.getClassLoader().getResourceAsStream(file)) {
                if (in == null) throw new IllegalStateException("Missing tag " + id + " (" + file + ")");
                List<T> values = new ArrayList<>();
                for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("values")) {
                    T value = registry.getValue(Identifier.parse(e.getAsString()));
                    if (value == null) throw new IllegalStateException("Unknown entry " + e + " in tag " + id);
                    values.add(value);
                }
                return new HolderSet.Named<>(tag, values);
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable tag " + id, e);
            }
        };
    }
}
