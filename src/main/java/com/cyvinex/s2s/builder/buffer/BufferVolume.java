/*
 * Buffered volume record that pairs a volume value with the stream position and usage time kept by
 * BufferBase.
 */
package com.cyvinex.s2s.builder.buffer;

public class BufferVolume extends BufferBase
{
	public final String volume;

	public BufferVolume(String volume, long streamPosition, long usageTime)
	{
		super(streamPosition, usageTime);
		this.volume = volume;
	}

	public String getVolume()
	{
		return volume;
	}
}
