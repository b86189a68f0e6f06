package unnamed;

import android.content.Context;

/** What a generated intent builder's start returns: the context the activity was started from. */
public class ActivityStarter {
    public final Context context;

    public ActivityStarter(Context context) {
        this.context = context;
    }
}
