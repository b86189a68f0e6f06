/*
 * A closeable holder of a content collection that can also be deleted.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;

public interface DeletableContent extends Closeable {
    void delete() throws IOException;

    Collection getContent();
}
