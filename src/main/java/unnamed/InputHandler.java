package unnamed;

import java.util.List;

public interface InputHandler {
    /**
     * Returns a raw List, so callers must cast its elements themselves.
     */
    List getItems();

    void handleInput(String input);
}
