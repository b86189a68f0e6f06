// Stand-in for the Brightcove Player SDK's EventListener (the vendor SDK is not served by any registry).
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
