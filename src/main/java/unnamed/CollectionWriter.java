/*
 * Buffers a collection's content in a ByteBuffer2 and writes it out as an int length prefix
 * followed by those bytes; reset empties the buffer so the writer can be reused.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

public final class CollectionWriter implements Writer {

  public final ByteBuffer2 buffer = new ByteBuffer2();

  @Override
  public int getSize() {
    // Counts only the buffered bytes, not the length prefix that writeTo adds in front of them.
    return buffer.size();
  }

  @Override
  public void writeTo(OutputStream stream) throws IOException {
    // length prefix, then the buffered content
    IoUtils.writeInt(buffer.size(), stream);
    buffer.writeTo(stream);
  }

  @Override
  public CollectionWriter addAll(Collection collection) {
    buffer.addAll(collection);
    return this;
  }

  @Override
  public void reset() {
    buffer.clear();
  }

}
