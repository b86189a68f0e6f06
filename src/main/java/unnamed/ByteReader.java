package unnamed;

import java.io.IOException;

/** An interface for reading from a source of bytes. */
public interface ByteReader {

  /**
   * off and len select the region of buf that an implementation may fill.
   */
  int read(byte[] buf, int off, int len) throws IOException;
}
