/*
 * Root of the event types, holding the media id that every event shares and returning it through
 * IEventCommon.
 */
package com.cyvinex.s2s.builder.event;

import com.cyvinex.s2s.builder.eventInterface.IEventCommon;

public abstract class EventCommon implements IEventCommon
{
	public String mediaId;
	
	public EventCommon(String mediaId)
	{
		this.mediaId = mediaId;
	}
	
	@Override
	public String getMediaId()
	{
		return mediaId;
	}
}
