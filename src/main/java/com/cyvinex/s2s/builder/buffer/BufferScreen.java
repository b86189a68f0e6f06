/*
 * Buffered screen record that pairs a screen value with the stream position and usage time kept by
 * BufferBase.
 */
package com.cyvinex.s2s.builder.buffer;

public class BufferScreen extends BufferBase
{
	public final String screen;

	public BufferScreen(String screen, long streamPosition, long usageTime)
	{
		super(streamPosition, usageTime);
		this.screen = screen;
	}

	public String getScreen()
	{
		return screen;
	}
}
