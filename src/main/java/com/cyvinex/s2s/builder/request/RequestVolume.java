/*
 * Volume request of type VO that stores the volume under the key vo.
 */
package com.cyvinex.s2s.builder.request;

public class RequestVolume extends RequestBase
{
	@Override
	public String getRequestType()
	{
		return "VO";
	}

	public void setVolume(String volume)
	{
		fields.put("vo", volume);
	}
}
