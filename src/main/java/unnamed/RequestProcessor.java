/*
 * Processes an s57 response together with a list of requests.
 */
package unnamed;

import java.util.List;

public interface RequestProcessor {
    Object process(s57 response, List requests);
}
