/*
 * Stop request of type ST; setSkip stores its value under the key sk.
 */
package com.cyvinex.s2s.builder.request;

public class RequestStop extends RequestBase
{
	@Override
	public String getRequestType()
	{
		return "ST";
	}

	public void setSkip(String skip)
	{
		fields.put("sk", skip);
	}
}
