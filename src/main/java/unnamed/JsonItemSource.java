package unnamed;

import java.util.List;

import org.json.JSONException;

/**
 * Supplies a list of items and processes a list as a suspending call that may throw JSONException.
 */
public interface JsonItemSource {
    List getItems();

    Object processItems(List items, SuspendCallback continuation) throws JSONException;
}
