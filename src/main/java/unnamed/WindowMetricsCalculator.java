/*
 * Computes window metrics: computeMetrics delegates to LegacyMetricsCalculator, while
 * currentMetrics builds them from the WindowManager's current bounds and density.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowMetricsCalculator implements MetricsCalculator {
    public static final WindowMetricsCalculator INSTANCE = new WindowMetricsCalculator();

    @Override
    public WindowMetrics computeMetrics(Context context, WindowConfig windowConfig) {
        // Each getClass call is a null check: a null argument throws NullPointerException.
        context.getClass();
        windowConfig.getClass();
        return LegacyMetricsCalculator.INSTANCE.computeMetrics(context, windowConfig);
    }

    @Override
    public WindowMetrics currentMetrics(Context context, WindowConfig config) {
        context.getClass();
        config.getClass();
        // A UI context supplies its own WindowManager; other contexts use the application
        // context's.
        WindowManager windowManager = context.isUiContext() ? (WindowManager) context.getSystemService(WindowManager.class) : (WindowManager) context.getApplicationContext().getSystemService(WindowManager.class);
        return new WindowMetrics(Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()),
                windowManager.getCurrentWindowMetrics().getDensity());
    }
}
