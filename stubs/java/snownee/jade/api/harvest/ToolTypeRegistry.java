// Stand-in for Jade's ToolTypeRegistry: the harvest tool types by id.
package snownee.jade.api.harvest;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ToolTypeRegistry {
    private final Map<Identifier, ToolType> types = new LinkedHashMap<>();

    /** The type with this id, created on first use. */
    public ToolType type(Identifier id) {
        return types.computeIfAbsent(id, key -> new ToolType());
    }

    public Map<Identifier, ToolType> types() {
        return types;
    }
}
