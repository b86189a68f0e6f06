/*
 * Builds one prefixed log tag at class load and returns it through a static getter.
 */
package unnamed;

import androidx.work.Logger;

public abstract class BatteryNotLowTag {
    public static final String TAG = Logger.tagWithPrefix("BatteryNotLowTracker");

    public static final String getTag() {
        return TAG;
    }
}
