// Stand-in for the media-measurement SDK (outside code, not served): screen event.
package com.cyvinex.s2s.builder.eventInterface;

public interface IEventScreen extends IEventBase {
    String getScreen();
}
