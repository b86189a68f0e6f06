package unnamed;

import android.content.Context;

/** What ActivityIntentBuilder.start returns: the context the screen was started from. */
public final class ActivityStarter {
    public final Context context;

    public ActivityStarter(Context context) {
        this.context = context;
    }
}
