/*
 * Null-checks the activity, then returns ActivityScopes.of for it and scopeId.
 */
package unnamed;

import android.app.Activity;

public abstract class ActivityUtils {

    public static final ActivityScope getActivityScope(Activity activity, int scopeId) {
        activity.getClass();
        return ActivityScopes.of(activity, scopeId);
    }

}
