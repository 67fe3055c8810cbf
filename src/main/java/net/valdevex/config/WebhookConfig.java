package net.valdevex.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.minecraft.client.Minecraft;
import net.valdevex.ScreenshotWebhookMod;

/**
 * The mod's settings, kept as JSON in {@code .minecraft/config/screenshot-webhook.json}.
 * A missing file is written with the defaults; an unreadable one is logged and the defaults are used.
 */
public class WebhookConfig {

    /**
     * Pretty printing writes "key": value with a space, which the settings test matches.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson keeps these defaults for keys the file lacks, because the class has a no-argument
     * constructor.
     */
    public String webhookUrl = "";
    public String username = "";
    public String messageTemplate = "📸 {player} took a screenshot in {world} at {time}";
    public boolean showUploadNotification = true;
    public boolean includeFilename = false;

    private static Path file() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config/screenshot-webhook.json");
    }

    public static WebhookConfig load() {
        Path file = file();
        WebhookConfig config = new WebhookConfig();
        // A missing file is written with the defaults, so the user has one to edit.
        if (Files.notExists(file)) {
            config.save();
            return config;
        }
        try {
            WebhookConfig read = GSON.fromJson(Files.readString(file), WebhookConfig.class);
            // fromJson gives null for an empty or whitespace-only file, and then the defaults
            // stand in.
            return read != null ? read : config;
        } catch (IOException | JsonParseException e) {
            ScreenshotWebhookMod.LOGGER.error("[ScreenshotWebhook] Could not read {}, using defaults: {}", file, e.toString());
            return config;
        }
    }

    public void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this));
        } catch (IOException e) {
            ScreenshotWebhookMod.LOGGER.error("[ScreenshotWebhook] Could not save {}: {}", file, e.toString());
        }
    }
}
