/*
 * Buffered impression record that holds a content id and a custom parameter map as public fields,
 * with no stream position or usage time.
 */
package com.cyvinex.s2s.builder.buffer;

import java.util.Map;

public class BufferImpression extends BufferCommon
{
	public String contentId;
	public Map customParams;

	public BufferImpression(String contentId, Map customParams)
	{
		this.contentId = contentId;
		this.customParams = customParams;
	}

	public String getContentId()
	{
		return contentId;
	}

	public Map getCustomParams()
	{
		return customParams;
	}
}
