/*
 * Contract for a handler that accepts string input and exposes a list of stored issues.
 */
package unnamed;

import java.util.List;

public interface InputHandler {
    List<StoredIssue> getItems();

    void handleInput(String input);
}
