package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Named wrapper around an output stream.
 */
public interface StreamEncoder {
    /**
     * Wraps the given output stream
     */
    OutputStream wrap(OutputStream stream) throws IOException;

    /**
     * Name of this encoder
     */
    String getName();
}
