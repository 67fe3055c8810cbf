// Stand-in for the game's launcher with Fabric Loader and Mod Menu: loads the mod, runs the game loop, takes typed commands.
package net.minecraft.client.main;

import java.io.*;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Main {
    private static volatile boolean running = true;

    public static void main(String[] args) throws Exception {
        Minecraft client = new Minecraft(new File(args.length > 0 ? args[0] : "run"));
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        // Each client entry must be a plain class name with a public no-argument constructor;
        // Fabric Loader also accepts entries written as objects, which getAsString rejects here.
        for (var name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) newInstance(name.getAsString())).onInitializeClient();
        var factory = ((ModMenuApi) newInstance(entrypoints.getAsJsonArray("modmenu").get(0).getAsString())).getModConfigScreenFactory();
        ClientLifecycleEvents.CLIENT_STARTED.fire(client);
        client.player = new LocalPlayer(new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player"));
        client.level = new ClientLevel("minecraft:overworld");

        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("quit")).forEach(line -> client.execute(() -> {
                String[] words = line.split(" ", 3);
                var screen = client.gui.screen;
                try {
                    switch (words[0]) {
                        case "screenshot" -> Screenshot.grab(client.gameDirectory);
                        case "config" -> client.gui.setScreen(factory.create(screen));
                        case "type" -> ((EditBox) screen.widgets().get(Integer.parseInt(words[1]) - 1)).setValue(words.length > 2 ? words[2] : "");
                        case "click" -> ((Button) screen.widgets().get(Integer.parseInt(words[1]) - 1)).onPress();
                        default -> System.out.println("Commands: screenshot, config, type N TEXT, click N, quit");
                    }
                } catch (Exception e) {
                    System.out.println("Cannot do '" + line + "': " + e);
                }
                if (client.gui.screen != null) client.gui.screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
            }));
            client.execute(() -> running = false);
        }).start();
        while (running) {
            client.runTasks();
            ClientTickEvents.END_CLIENT_TICK.fire(client);
            Thread.sleep(50);
        }
    }

    private static Object newInstance(String className) throws Exception {
        return Class.forName(className).getConstructor().newInstance();
    }
}
