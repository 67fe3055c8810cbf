// Stand-in for Fabric API's Event: keeps every listener registered; the host fires them with the client.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

public class Event {
    private final List<Consumer<Minecraft>> listeners = new ArrayList<>();

    public void register(Consumer<Minecraft> listener) { listeners.add(listener); }

    public void fire(Minecraft client) { listeners.forEach(listener -> listener.accept(client)); }
}
