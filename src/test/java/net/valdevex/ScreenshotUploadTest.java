/*
 * Runs the mod against stub game classes and a local receiver: a client with a player and world, a
 * config pointing at the receiver, then PNGs written between end-of-tick events. Chat is caught by
 * overriding sendSystemMessage, and awaitChat runs queued client tasks while waiting.
 */
package net.valdevex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.valdevex.config.WebhookConfig;
import webhook.WebhookReceiver;

/** The screenshot job: a new PNG is posted to the webhook and the player is told in chat. */
class ScreenshotUploadTest {

    @TempDir File gameDir;
    @TempDir File received;
    /**
     * Synchronized because chat may be added from another thread while awaitChat reads its size.
     */
    final List<String> chat = Collections.synchronizedList(new ArrayList<>());
    Minecraft client;

    @Test
    void postsNewScreenshotsAndReportsInChat() throws Exception {
        // Port 0 lets the system pick a free port, read back when building the URL.
        HttpServer receiver = WebhookReceiver.start(0, received);
        client = new Minecraft(gameDir);
        client.level = new ClientLevel("minecraft:overworld");
        client.player = new LocalPlayer(new GameProfile(UUID.randomUUID(), "Alex")) {
            @Override public void sendSystemMessage(Component message) { chat.add(message.getString()); }
        };
        WebhookConfig config = new WebhookConfig();
        config.webhookUrl = "http://127.0.0.1:" + receiver.getAddress().getPort() + "/hook";
        config.username = "Shots";
        config.includeFilename = true;
        config.save();
        new ScreenshotWebhookMod().onInitializeClient();

        // old.png comes with the first tick and must never reach the receiver, while new.png from
        // the second tick must.
        png("old.png");
        byte[] png = png("new.png");
        // §a here and §c below are the game's green and red colour codes, marking success and
        // failure.
        assertEquals("§a[Webhook] §rUploaded new.png", awaitChat(1));
        assertArrayEquals(png, Files.readAllBytes(new File(received, "new.png").toPath()));
        assertFalse(new File(received, "old.png").exists());
        String message = Files.readString(new File(received, "message.json").toPath());
        for (String part : List.of("Alex", "overworld", "new.png", "\"username\":\"Shots\"")) assertTrue(message.contains(part), message);

        // With the receiver stopped the third upload cannot connect, so the second chat line must
        // be an error.
        receiver.stop(0);
        png("third.png");
        assertTrue(awaitChat(2).startsWith("§c[Webhook] §r"));
    }

    /** Writes a PNG into screenshots/ and ends a client tick. */
    private byte[] png(String name) throws Exception {
        // ISO-8859-1 turns each char into one byte, giving the PNG signature followed by the name,
        // so every file differs.
        byte[] png = ("\u0089PNG\r\n\u001a\n" + name).getBytes("ISO-8859-1");
        new File(gameDir, "screenshots").mkdirs();
        Files.write(new File(gameDir, "screenshots/" + name).toPath(), png);
        ClientTickEvents.END_CLIENT_TICK.fire(client);
        return png;
    }

    private String awaitChat(int lines) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, and stops early once enough lines
        // arrived.
        for (int i = 0; i < 100 && chat.size() < lines; i++) {
            Thread.sleep(100);
            client.runTasks();
        }
        // Fails on too many lines as well as too few, printing what was collected.
        assertEquals(lines, chat.size(), chat.toString());
        return chat.get(lines - 1);
    }
}
