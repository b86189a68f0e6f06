package unnamed;

import java.io.IOException;

public interface ResourceDecoder {
    /**
     * Tells whether decode accepts this source with these options.
     */
    boolean handles(Object source, Options options) throws IOException;
    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
