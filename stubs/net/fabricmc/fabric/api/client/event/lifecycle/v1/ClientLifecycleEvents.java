// Stand-in for Fabric API's ClientLifecycleEvents: fired once the client has started.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public class ClientLifecycleEvents {
    public static final Event CLIENT_STARTED = new Event();
}
