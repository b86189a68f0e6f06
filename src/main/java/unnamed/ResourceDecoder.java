/*
 * Decoder contract: handles reports whether a source can be decoded with the given options, and
 * decode builds a Resource from it at the requested width and height.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;
    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
