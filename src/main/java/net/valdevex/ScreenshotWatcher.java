package net.valdevex;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.valdevex.config.WebhookConfig;

/**
 * Watches the {@code .minecraft/screenshots/} folder for new PNG files and
 * triggers an upload whenever one appears.
 *
 * Each client tick the folder is scanned; any PNG not seen before is handed to
 * a background thread, which waits briefly for the file to finish being written
 * and then uploads it.
 *
 * Threading:
 *   • The scan + file-existence check runs on the game thread (END_CLIENT_TICK).
 *   • The Thread.sleep + HTTP upload runs on a background thread.
 *   • Chat messages are posted from background threads via minecraft.execute().
 */
public class ScreenshotWatcher {

    /** Set of absolute paths we have already seen or are currently processing. */
    private static final Set<String> KNOWN_FILES = new HashSet<>();

    /** True once we have done the initial directory snapshot. */
    private static boolean initialised = false;

    /**
     * Register the end-of-client-tick hook.  Called once from
     * {@link ScreenshotWebhookMod#onInitializeClient()}.
     */
    public static void register() {
        // Runs on every client tick while in a world, so each tick costs one directory listing.
        // KNOWN_FILES only ever grows.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Only run while the player is in a world
            if (client.level == null) return;

            File screenshotDir = new File(Minecraft.getInstance().gameDirectory, "screenshots");
            // A missing folder counts as an empty snapshot, so every PNG that appears later is
            // treated as new.
            if (!screenshotDir.exists()) { initialised = true; return; }

            File[] files = screenshotDir.listFiles(f -> f.isFile() && f.getName().endsWith(".png"));
            // listFiles returns null on an I/O error. Skip this tick without changing any state
            // and retry on the next one.
            if (files == null) return;

            // ── First scan: snapshot existing files so we don't upload old ones ──
            if (!initialised) {
                // The first successful listing only records what is already there, so files that
                // existed before it are never uploaded.
                for (File f : files) KNOWN_FILES.add(f.getAbsolutePath());
                initialised = true;
                return;
            }

            // ── Subsequent scans: find anything not in our snapshot ─────────────
            for (File f : files) {
                String path = f.getAbsolutePath();
                if (KNOWN_FILES.contains(path)) continue;

                // Mark as known immediately to prevent double-upload on next tick
                KNOWN_FILES.add(path);

                WebhookConfig config = ScreenshotWebhookMod.CONFIG;
                // A file that appears while no URL is set stays marked as known, so setting a URL
                // later will not upload it.
                if (config == null || config.webhookUrl.isBlank()) continue;

                // Capture player/world info on the game thread before spawning
                String playerName = client.player != null ? client.player.getName().getString() : "Unknown";
                // UUID with its dashes removed (36 characters become 32), or null when there is no
                // player.
                String playerUUID = client.player != null
                        ? client.player.getGameProfile().id().toString().replace("-", "")
                        : null;
                String worldName = "world";
                if (client.level != null) {
                    try {
                        String keyStr = client.level.dimension().toString();
                        // Keep only the part after the last ':'
                        int colon = keyStr.lastIndexOf(':');
                        // Text after the last ':', e.g. "a:b:c" gives "c"; with no ':' the whole
                        // string is kept. Any exception leaves "world".
                        worldName = colon >= 0 ? keyStr.substring(colon + 1) : keyStr;
                    } catch (Exception ignored) {}
                }
                // worldName is reassigned above, so the lambda needs this effectively final copy.
                final String finalWorld = worldName;

                // One thread per new file. It waits 700 ms, or 1500 ms if the size changed between
                // checks; an interrupt only cuts a wait short.
                new Thread(() -> {
                    // Brief wait so the PNG has time to be written
                    try { Thread.sleep(500); } catch (InterruptedException ignored) {}

                    // Compare the file size over a short interval to see if it is still being written
                    long size1 = f.length();
                    try { Thread.sleep(200); } catch (InterruptedException ignored) {}
                    // Only one recheck is made: a file still growing after the extra 800 ms is
                    // uploaded anyway.
                    if (f.length() != size1) {
                        // File still growing — wait a bit longer
                        try { Thread.sleep(800); } catch (InterruptedException ignored) {}
                    }

                    WebhookUploader.uploadAsync(
                            f, playerName, playerUUID, finalWorld, config,
                            successMsg -> {
                                // The flag is read when the callback runs, not when the file was
                                // detected.
                                if (config.showUploadNotification) {
                                    Minecraft mc = Minecraft.getInstance();
                                    // The callback can run off the game thread, so the chat
                                    // message is queued onto the client thread.
                                    mc.execute(() -> {
                                        if (mc.player != null) {
                                            mc.player.sendSystemMessage(
                                                    Component.literal("§a[Webhook] §r" + successMsg));
                                        }
                                    });
                                }
                                ScreenshotWebhookMod.LOGGER.info("[ScreenshotWebhook] {}", successMsg);
                            },
                            errorMsg -> {
                                Minecraft mc = Minecraft.getInstance();
                                // Errors always go to chat, whatever showUploadNotification says.
                                mc.execute(() -> {
                                    if (mc.player != null) {
                                        mc.player.sendSystemMessage(
                                                Component.literal("§c[Webhook] §r" + errorMsg));
                                    }
                                });
                                ScreenshotWebhookMod.LOGGER.error("[ScreenshotWebhook] {}", errorMsg);
                            }
                    );
                }, "screenshot-watcher-upload").start();
            }
        });
    }
}
