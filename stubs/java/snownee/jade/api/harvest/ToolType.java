// Stand-in for Jade's ToolType: a harvest tool type and its tiers.
package snownee.jade.api.harvest;

import java.util.ArrayList;
import java.util.List;

public class ToolType {
    private final List<SimpleToolTier> tiers = new ArrayList<>();

    public ToolType addTier(SimpleToolTier tier) {
        tiers.add(tier);
        return this;
    }

    public List<SimpleToolTier> tiers() {
        return tiers;
    }
}
