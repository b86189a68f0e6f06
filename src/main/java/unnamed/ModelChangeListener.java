/*
 * Receives two kinds of change notices, each carrying the path that changed.
 */
package unnamed;

import com.onesignal.common.modeling.Model;

public interface ModelChangeListener {

    void onModelUpdated(final Model model, final String path);

    void onPropertyChanged(final ModelRef model, final String path);
}
