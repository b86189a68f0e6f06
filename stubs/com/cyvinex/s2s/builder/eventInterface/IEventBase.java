// Stand-in for the media-measurement SDK (outside code, not served): event at a stream position.
package com.cyvinex.s2s.builder.eventInterface;

public interface IEventBase extends IEventCommon {
    String getPresentationId();

    int getSegmentDuration();

    int getSegmentNumber();

    int getSegmentStateItemNumber();

    int getStreamPosition();

    long getUsageTime();
}
