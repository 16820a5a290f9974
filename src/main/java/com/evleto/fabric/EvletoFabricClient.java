/*
 * Client entry point whose initialization does nothing.
 */
package com.evleto.fabric;

import net.fabricmc.api.ClientModInitializer;

public class EvletoFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
