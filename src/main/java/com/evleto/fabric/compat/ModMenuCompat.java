/*
 * Gives Mod Menu a factory that builds the Evleto config screen through its constructor, which
 * receives the parent screen.
 */
package com.evleto.fabric.compat;

import com.evleto.common.client.EvletoConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuCompat implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return EvletoConfigScreen::new;
    }
}
