package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent of a screen: its extras and flags; start(requestCode) starts it (-1: no result
 * expected).
 */
public abstract class ActivityIntentBuilder {
    public final Context context;
    public final Intent intent;
    public Bundle options;

    public ActivityIntentBuilder(Context context, Class<?> activityClass) {
        this.context = context;
        this.intent = new Intent(context, activityClass);
    }

    public ActivityIntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public ActivityIntentBuilder flags(int flags) {
        intent.setFlags(flags);
        return this;
    }

    public abstract ActivityStarter start(int requestCode);

    public ActivityStarter start() {
        return start(-1);
    }
}
