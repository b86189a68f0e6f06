/*
 * Screen request of type SC that stores the screen under the key sc.
 */
package com.cyvinex.s2s.builder.request;

public class RequestScreen extends RequestBase
{
	@Override
	public String getRequestType()
	{
		return "SC";
	}

	public void setScreen(String screen)
	{
		fields.put("sc", screen);
	}
}
