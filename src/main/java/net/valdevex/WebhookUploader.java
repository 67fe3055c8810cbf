/*
 * Builds the chat text from the configured template, then sends one POST whose shape depends on
 * the webhook host: plain JSON for Slack, or multipart with payload_json and the PNG for other
 * hosts. The screenshot is read on the calling thread. The response is handled when the
 * asynchronous send completes, so the callbacks may run on an HTTP client thread rather than the
 * caller's.
 */
package net.valdevex;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.valdevex.config.WebhookConfig;

/**
 * Posts a screenshot with its templated message to the webhook.
 *
 * Discord / Fluxer: one multipart/form-data POST with a payload_json part and the PNG.
 * Slack incoming webhooks take JSON only, so there the message goes without the file.
 * The outcome goes to onSuccess / onError; nothing is thrown.
 */
public class WebhookUploader {

    /**
     * Shared by every upload; HttpClient is thread-safe, so overlapping uploads can use it at
     * once.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    /**
     * player, world and the config's template, username and URL must not be null; a null
     * playerUUID only leaves out the avatar.
     */
    public static void uploadAsync(File screenshot, String player, String playerUUID, String world,
                                   WebhookConfig config, Consumer<String> onSuccess, Consumer<String> onError) {
        String name = screenshot.getName();
        // Placeholders are replaced in order, so a player name containing {world} is replaced too;
        // e.g. "{player} in {world}" with Alex and minecraft:overworld gives "Alex in
        // minecraft:overworld".
        String message = config.messageTemplate.replace("{player}", player).replace("{world}", world)
                .replace("{time}", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        if (config.includeFilename) message += "\n" + name;

        // Any URL containing the Slack hook host counts as Slack; every other host gets the
        // Discord-style request.
        boolean slack = config.webhookUrl.contains("hooks.slack.com");
        JsonObject payload = new JsonObject();
        payload.addProperty(slack ? "text" : "content", message);
        if (!config.username.isBlank()) payload.addProperty("username", config.username);
        if (!slack && playerUUID != null) payload.addProperty("avatar_url", "https://mc-heads.net/avatar/" + playerUUID);
        // nanoTime gives each request its own marker, which must not occur inside the JSON or the
        // image bytes.
        String boundary = "ScreenshotWebhook" + System.nanoTime();
        try {
            // URI.create rejects a malformed URL with IllegalArgumentException and readAllBytes
            // throws IOException, both caught below; the multipart body is the JSON part, then the
            // files[0] part, then the closing marker.
            HttpRequest request = HttpRequest.newBuilder(URI.create(config.webhookUrl))
                    .header("Content-Type", slack ? "application/json" : "multipart/form-data; boundary=" + boundary)
                    .POST(slack ? BodyPublishers.ofString(payload.toString()) : BodyPublishers.ofByteArrays(List.of(
                            ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"payload_json\"\r\n\r\n" + payload
                                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"files[0]\"; filename=\""
                                    + name + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(UTF_8),
                            Files.readAllBytes(screenshot.toPath()),
                            ("\r\n--" + boundary + "--\r\n").getBytes(UTF_8))))
                    .build();
            // Any 2xx status counts as success, e.g. 204 / 100 = 2; other statuses report the body
            // the webhook sent back.
            CLIENT.sendAsync(request, BodyHandlers.ofString()).whenComplete((response, error) -> {
                if (error != null) onError.accept("Could not upload " + name + ": " + error.getCause());
                else if (response.statusCode() / 100 == 2) onSuccess.accept("Uploaded " + name);
                else onError.accept("Webhook answered " + response.statusCode() + " for " + name + ": " + response.body());
            });
        } catch (IOException | IllegalArgumentException e) {
            // Only failures before the send land here; network failures arrive through the
            // callback above.
            onError.accept("Could not upload " + name + ": " + e);
        }
    }
}
