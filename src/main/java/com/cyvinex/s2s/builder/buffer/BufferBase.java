/*
 * Abstract base for buffered records that keep a stream position and a usage time, both fixed at
 * construction and read back through getters.
 */
package com.cyvinex.s2s.builder.buffer;

public abstract class BufferBase extends BufferCommon
{
	public final long streamPosition;
	public final long usageTime;

	public BufferBase(long streamPosition, long usageTime)
	{
		this.streamPosition = streamPosition;
		this.usageTime = usageTime;
	}

	public long getStreamPosition()
	{
		return streamPosition;
	}

	public long getUsageTime()
	{
		return usageTime;
	}
}
