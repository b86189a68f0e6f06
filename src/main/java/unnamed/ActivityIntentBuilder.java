package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent of a generated activity class (extras under the keys its readIntentExtras reads)
 * and starts it. Builders override start(int) or startForResult(int) to start for a result.
 */
public abstract class ActivityIntentBuilder {
    public final Context context;
    public final Intent intent;
    public Bundle options;
    public Bundle lastOptions;

    public ActivityIntentBuilder(Context context, Class<?> activityClass) {
        this.context = context;
        this.intent = new Intent(context, activityClass);
    }

    public ActivityIntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public ActivityIntentBuilder extra(String name, String value) {
        return putExtra(name, value);
    }

    public ActivityIntentBuilder put(String name, String value) {
        return putExtra(name, value);
    }

    public ActivityIntentBuilder flags(int flags) {
        intent.setFlags(flags);
        return this;
    }

    public ActivityStarter start() {
        return startForResult(-1);
    }

    public ActivityStarter startForResult(int requestCode) {
        return start(requestCode);
    }

    /** A plain start; the request code needs an activity, which the subclasses' overrides use. */
    public ActivityStarter start(int requestCode) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
        return new ActivityStarter(context);
    }
}
