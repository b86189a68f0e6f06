/*
 * Callback set for model additions, removals and user changes, each also receiving a tag string.
 */
package unnamed;

import com.onesignal.common.modeling.Model;

public interface ModelListener {
    void onModelAdded(Model model, String tag);

    void onModelRemoved(Model model, String tag);

    void onUserChanged(ModelChangedArgs args, String tag);
}
