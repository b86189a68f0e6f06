/*
 * Abstract list adapter that passes its list straight to ListBase.
 */
package unnamed;

import java.util.List;

public abstract class BaseListAdapter extends ListBase {

    public BaseListAdapter(List list) {
        super(list);
    }
}
