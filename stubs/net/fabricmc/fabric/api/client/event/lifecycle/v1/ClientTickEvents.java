// Stand-in for Fabric API's ClientTickEvents: fired at the end of each client tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();
}
