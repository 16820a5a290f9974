/*
 * Jade finds this class through its @WailaPlugin annotation and calls registerClient, which hands
 * the registration to the shared plugin code.
 */
package com.evleto.neoforge.compat;

import com.evleto.common.compat.jade.EvletoJadePlugin;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class JadeCompat implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        EvletoJadePlugin.registerClient(registration);
    }
}
