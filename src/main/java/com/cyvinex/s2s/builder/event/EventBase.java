/*
 * Abstract event that adds a playback position, presentation id, segment details and usage time to
 * the media id held by EventCommon; subclasses pass all of these through one constructor.
 */
package com.cyvinex.s2s.builder.event;

import com.cyvinex.s2s.builder.eventInterface.IEventBase;

public abstract class EventBase extends EventCommon implements IEventBase
{
	public int streamPosition;
	public String presentationId;
	public int segmentStateItemNumber;
	public int segmentNumber;
	public int segmentDuration;
	public long usageTime;

	/**
	 * This constructor takes segmentStateItemNumber before segmentNumber, while the subclass
	 * constructors list them the other way round and swap them when calling super.
	 */
	public EventBase(String mediaId, long streamPosition, String presentationId, int segmentStateItemNumber, int segmentNumber, int segmentDuration, long usageTime)
	{
		super(mediaId);
		// The long position is narrowed to int, so only its low 32 bits are kept; EventPlay passes
		// -1 here for plays that are not ondemand.
		this.streamPosition = (int)streamPosition;
		this.presentationId = presentationId;
		this.segmentStateItemNumber = segmentStateItemNumber;
		this.segmentNumber = segmentNumber;
		this.segmentDuration = segmentDuration;
		this.usageTime = usageTime;
	}

	@Override
	public String getPresentationId()
	{
		return presentationId;
	}
	
	@Override
	public int getSegmentDuration()
	{
		return segmentDuration;
	}

	@Override
	public int getSegmentNumber()
	{
		return segmentNumber;
	}

	@Override
	public int getSegmentStateItemNumber()
	{
		return segmentStateItemNumber;
	}
	
	@Override
	public int getStreamPosition()
	{
		return streamPosition;
	}

	@Override
	public long getUsageTime()
	{
		return usageTime;
	}
}
