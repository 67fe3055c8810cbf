package net.valdevex.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.valdevex.*;
import net.valdevex.config.WebhookConfig;

/** The settings job: Mod Menu's config screen edits and saves, or cancels. */
class WebhookConfigScreenTest {

    @TempDir File gameDir;

    @Test
    void saveWritesTheEditsAndCancelDiscardsThem() throws Exception {
        // Created first, so WebhookConfig resolves its file under this gameDir.
        Minecraft client = new Minecraft(gameDir);
        new ScreenshotWebhookMod().onInitializeClient();
        File file = new File(gameDir, "config/screenshot-webhook.json");
        assertTrue(Files.readString(file.toPath()).contains("\"showUploadNotification\": true"));

        Screen parent = new Screen(Component.literal("Mods")) {};
        var factory = new ModMenuIntegration().getModConfigScreenFactory();
        client.gui.setScreen(factory.create(parent));
        // Indices follow the order the screen adds widgets: 0 URL, 2 notification toggle, 3
        // template, 5 save, 6 cancel. The URL's spaces are expected to be trimmed.
        var widgets = client.gui.screen.widgets();
        ((EditBox) widgets.get(0)).setValue(" http://127.0.0.1:9/hook ");
        ((EditBox) widgets.get(3)).setValue("{player} in {world}");
        ((Button) widgets.get(2)).onPress();
        ((Button) widgets.get(5)).onPress();

        assertSame(parent, client.gui.screen);
        // Both a fresh load from disk and the live CONFIG must hold the edits.
        for (WebhookConfig config : new WebhookConfig[] {WebhookConfig.load(), ScreenshotWebhookMod.CONFIG}) {
            assertEquals("http://127.0.0.1:9/hook", config.webhookUrl);
            assertEquals("{player} in {world}", config.messageTemplate);
            assertFalse(config.showUploadNotification);
        }

        // This snapshot proves that cancel writes nothing.
        String saved = Files.readString(file.toPath());
        client.gui.setScreen(factory.create(parent));
        ((EditBox) client.gui.screen.widgets().get(0)).setValue("http://127.0.0.1:10/other");
        ((Button) client.gui.screen.widgets().get(6)).onPress();

        assertSame(parent, client.gui.screen);
        assertEquals(saved, Files.readString(file.toPath()));
        assertEquals("http://127.0.0.1:9/hook", ScreenshotWebhookMod.CONFIG.webhookUrl);

        // Whitespace-only JSON makes Gson return null, so load falls back to the defaults.
        Files.writeString(file.toPath(), " \n");
        assertTrue(WebhookConfig.load().showUploadNotification);
    }
}
