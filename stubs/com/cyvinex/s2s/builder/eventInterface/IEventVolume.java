// Stand-in for the media-measurement SDK (outside code, not served): volume event.
package com.cyvinex.s2s.builder.eventInterface;

public interface IEventVolume extends IEventBase {
    String getVolume();
}
