// Stand-in for Jade's IWailaPlugin: a plugin Jade calls on the client.
package snownee.jade.api;

public interface IWailaPlugin {
    void registerClient(IWailaClientRegistration registration);
}
