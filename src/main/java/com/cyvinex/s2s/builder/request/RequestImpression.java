/*
 * Impression request of type IM whose setters each store one value in the inherited fields under a
 * short key, such as c for the content id or ua for the user agent.
 */
package com.cyvinex.s2s.builder.request;

public class RequestImpression extends RequestCommon
{
	@Override
	public String getRequestType()
	{
		return "IM";
	}

	public void setContentId(String contentId)
	{
		fields.put("c", contentId);
	}

	public void setInstanceId(String instanceId)
	{
		fields.put("instanceid", instanceId);
	}

	public void setLanguage(String language)
	{
		fields.put("l", language);
	}

	public void setOrigin(String origin)
	{
		fields.put("r", origin);
	}

	public void setSui(String sui)
	{
		fields.put("sui", sui);
	}

	public void setUserAgent(String userAgent)
	{
		fields.put("ua", userAgent);
	}
}
