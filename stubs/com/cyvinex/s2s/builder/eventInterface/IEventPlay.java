// Stand-in for the media-measurement SDK (outside code, not served): play event.
package com.cyvinex.s2s.builder.eventInterface;

import java.util.Map;

public interface IEventPlay extends IEventBase {
    String getContentId();

    Map getCustomParams();

    IEventPlayOptions getOptions();

    long getStreamStartTime();
}
