package net.valdevex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.valdevex.config.WebhookConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for the Screenshot Webhook mod.
 *
 * Watches .minecraft/screenshots/ for new PNGs and posts them to any
 * Discord / Slack / Fluxer webhook with a named-template message.
 *
 * Triggering mechanism: file-system watcher (see ScreenshotWatcher).
 */
public class ScreenshotWebhookMod implements ClientModInitializer {

    public static final String MOD_ID = "valdevex";
    public static final Logger LOGGER  = LoggerFactory.getLogger(MOD_ID);

    /** Loaded config — accessible statically so other classes can read it. */
    public static WebhookConfig CONFIG;

    @Override
    public void onInitializeClient() {
        // Loaded before the watcher is registered; the watcher treats a null CONFIG as "uploads
        // off".
        CONFIG = WebhookConfig.load();
        ScreenshotWatcher.register();
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            // This only logs. Uploads stay off while the URL is blank because the watcher checks
            // it for every new file.
            if (CONFIG.webhookUrl.isBlank()) {
                LOGGER.warn("[ScreenshotWebhook] No webhook URL configured! Edit .minecraft/config/screenshot-webhook.json or use the Mod Menu config screen.");
            } else {
                LOGGER.info("[ScreenshotWebhook] Ready. Watching screenshots folder for new PNGs.");
            }
        });

        LOGGER.info("[ScreenshotWebhook] Initialised for Minecraft 26.1.2");
    }
}
