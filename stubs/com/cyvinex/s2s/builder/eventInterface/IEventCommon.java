// Stand-in for the media-measurement SDK (outside code, not served): event with a media id.
package com.cyvinex.s2s.builder.eventInterface;

public interface IEventCommon {
    String getMediaId();
}
