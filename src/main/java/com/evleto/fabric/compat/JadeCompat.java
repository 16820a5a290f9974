package com.evleto.fabric.compat;

import com.evleto.common.compat.jade.EvletoJadePlugin;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;

/**
 * Jade plugin entry that forwards client registration to the shared Evleto plugin.
 */
public class JadeCompat implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        EvletoJadePlugin.registerClient(registration);
    }
}
