// Stand-in for Jade's IWailaClientRegistration: what a plugin may add on the client.
package snownee.jade.api;

import java.util.function.Consumer;

import snownee.jade.api.harvest.ToolTypeRegistry;

public interface IWailaClientRegistration {
    void addHarvestPlugin(Consumer<ToolTypeRegistry> plugin);
}
