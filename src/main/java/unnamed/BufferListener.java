/*
 * Callbacks for ByteBuffer chunks at a write offset, and for emitter data with a width and
 * timestamp.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferListener {
  void onChunk(final int writeOffset, final ByteBuffer data);
  void onData(final String emitterName, final ByteBuffer data, final int screenWidth, final long timestamp);
}
