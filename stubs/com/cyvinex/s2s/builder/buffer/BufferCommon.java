// Stand-in for the media-measurement SDK (outside code, not served): a buffered value waiting to be sent.
package com.cyvinex.s2s.builder.buffer;

public abstract class BufferCommon {
}
