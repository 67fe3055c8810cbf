package net.valdevex;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.valdevex.screen.WebhookConfigScreen;

/**
 * Mod Menu integration — adds a "Config" button for this mod in the
 * Mod Menu screen, which opens {@link WebhookConfigScreen}.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each open builds a new screen, so its drafts start from the current config, and closing
        // it returns to the Mod Menu screen.
        return parent -> new WebhookConfigScreen(parent);
    }
}
