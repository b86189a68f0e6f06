/*
 * Play event that adds a content id, options, custom parameters and an absolute stream start time
 * to EventBase. The constructor picks the stored position by play type, then derives the start
 * time from the usage time or from a parsed timestamp, and subtracts the start offset in both
 * cases.
 */
package com.cyvinex.s2s.builder.event;

import com.cyvinex.s2s.builder.AllowedPlayType;
import com.cyvinex.s2s.builder.eventInterface.IEventPlay;
import com.cyvinex.s2s.builder.eventInterface.IEventPlayOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class EventPlay extends EventBase implements IEventPlay
{
	public String contentId;
	public IEventPlayOptions options;
	public Map customParams;
	public long streamStartTime;

	public EventPlay(String mediaId, String contentId, long streamPosition, String streamStartTime, int streamStartOffset, long usageTime, String presentationId, int segmentNumber, int segmentStateItemNumber, int segmentDuration, AllowedPlayType playType, IEventPlayOptions options, Map customParams)
	{
		// Only ondemand plays keep their stream position; any other play type is stored as -1.
		super(mediaId, playType == AllowedPlayType.ondemand ? streamPosition : -1L, presentationId, segmentStateItemNumber, segmentNumber, segmentDuration, usageTime);
		this.contentId = contentId;
		this.options = options;
		this.customParams = customParams;
		long startTime;
		// With an empty timestamp, the start is counted back from the usage time: a usageTime of
		// 10000 and an offset of 3000 give 7000.
		if (streamStartTime.length() == 0)
		{
			startTime = usageTime - streamStartOffset;
		}
		else
		{
			// The pattern expects a numeric zone offset such as +0000 after the seconds, and parse
			// returns epoch milliseconds.
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", new Locale("de", "DE"));
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// an unparsable start time counts as 0
			long parsedTime = 0L;
			try
			{
				parsedTime = format.parse(streamStartTime).getTime();
			}
			catch (ParseException e)
			{
			}
			// The offset is subtracted from the parsed milliseconds, so a failed parse leaves the
			// start at minus streamStartOffset.
			startTime = parsedTime - streamStartOffset;
		}
		this.streamStartTime = startTime;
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

	@Override
	public IEventPlayOptions getOptions()
	{
		return options;
	}

	@Override
	public long getStreamStartTime()
	{
		return streamStartTime;
	}
}
