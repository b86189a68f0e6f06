/*
 * Volume event that adds a volume string to the position, segment and usage data kept by
 * EventBase.
 */
package com.cyvinex.s2s.builder.event;

import com.cyvinex.s2s.builder.eventInterface.IEventVolume;

public class EventVolume extends EventBase implements IEventVolume
{
	public String volume;

	/**
	 * Arguments arrive with segmentNumber before segmentStateItemNumber and are swapped into
	 * EventBase's order when passed to super.
	 */
	public EventVolume(String mediaId, long streamPosition, String presentationId, int segmentNumber, int segmentStateItemNumber, int segmentDuration, String volume, long usageTime)
	{
		super(mediaId, streamPosition, presentationId, segmentStateItemNumber, segmentNumber, segmentDuration, usageTime);
		this.volume = volume;
	}

	@Override
	public String getVolume()
	{
		return volume;
	}
}
