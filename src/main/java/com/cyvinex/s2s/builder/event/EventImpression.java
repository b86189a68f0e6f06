/*
 * Impression event that pairs a media id with a content id and a custom parameter map; unlike the
 * EventBase subclasses, it carries no position, segment data or usage time.
 */
package com.cyvinex.s2s.builder.event;

import com.cyvinex.s2s.builder.eventInterface.IEventImpression;

import java.util.Map;

public class EventImpression extends EventCommon implements IEventImpression
{
	public String contentId;
	public Map customParams;

	public EventImpression(String mediaId, String contentId, Map customParams)
	{
		super(mediaId);
		this.contentId = contentId;
		this.customParams = customParams;
	}

	@Override
	public String getContentId()
	{
		return contentId;
	}

	@Override
	public Map getCustomParams()
	{
		return customParams;
	}
}
