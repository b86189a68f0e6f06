/*
 * Contract for registering and removing activity, result and intent listeners, and for reaching
 * the hosting Activity; it declares methods only and holds no state.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallbacks {

    void addActivityListener(ActivityListener listener);

    void addResultListener(ResultListener listener);

    void removeActivityListener(ActivityListener listener);

    void addIntentListener(IntentListener listener);

    void removeIntentListener(IntentListener listener);

    void removeResultListener(ResultListener listener);

    Activity getActivity();
}
