// Stand-in for the game's LocalPlayer: a profile, and chat lines printed to standard output.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final GameProfile profile;

    public LocalPlayer(GameProfile profile) { this.profile = profile; }

    public Component getName() { return Component.literal(profile.name()); }

    public GameProfile getGameProfile() { return profile; }

    public void sendSystemMessage(Component message) { System.out.println("[CHAT] " + message.getString()); }
}
