// Stand-in for the media-measurement SDK (outside code, not served): impression event.
package com.cyvinex.s2s.builder.eventInterface;

import java.util.Map;

public interface IEventImpression extends IEventCommon {
    String getContentId();

    Map getCustomParams();
}
