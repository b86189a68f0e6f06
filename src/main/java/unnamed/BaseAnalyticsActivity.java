/*
 * Reports the activity's new-intent, start, stop and destroy lifecycle events to the shared
 * AnalyticsService instance while keeping the superclass behaviour.
 */
package unnamed;

import android.content.Intent;

import com.valtalia.enews.activities.pageview.digital.DigitalPageViewActivity;
import com.valtalia.enews.util.AnalyticsService;

public abstract class BaseAnalyticsActivity extends DigitalPageViewActivity {
    @Override
    public void onNewIntent(Intent intent) {
        // Analytics hears of a new intent or of destruction before the superclass acts, but of
        // start and stop only after the superclass has run.
        AnalyticsService.INSTANCE.onActivityNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsService.INSTANCE.onActivityStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsService.INSTANCE.onActivityStopped(this);
    }

    @Override
    public void onDestroy() {
        AnalyticsService.INSTANCE.onActivityDestroyed(this);
        super.onDestroy();
    }
}
