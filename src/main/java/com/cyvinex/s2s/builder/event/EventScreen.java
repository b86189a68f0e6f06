/*
 * Screen event that adds a screen string to the position, segment and usage data kept by
 * EventBase.
 */
package com.cyvinex.s2s.builder.event;

import com.cyvinex.s2s.builder.eventInterface.IEventScreen;

public class EventScreen extends EventBase implements IEventScreen
{
	public String screen;

	/**
	 * Arguments arrive with segmentNumber before segmentStateItemNumber and are swapped into
	 * EventBase's order when passed to super.
	 */
	public EventScreen(String mediaId, long streamPosition, String presentationId, int segmentNumber, int segmentStateItemNumber, int segmentDuration, String screen, long usageTime)
	{
		super(mediaId, streamPosition, presentationId, segmentStateItemNumber, segmentNumber, segmentDuration, usageTime);
		this.screen = screen;
	}

	@Override
	public String getScreen()
	{
		return screen;
	}
}
