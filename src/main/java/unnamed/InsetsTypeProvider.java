/*
 * Supplies window bounds for a context or an activity by delegating to the shared
 * WindowBoundsCalculator with the WindowConfig fixed at construction. Construction also builds a
 * list of eight WindowInsetsCompat inset types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

public final class InsetsTypeProvider implements WindowBoundsProvider {
    public final WindowConfig config;
    public final ArrayList insetTypes;

    // Bit 0 of the mask selects the default config instead of the given one.
    public InsetsTypeProvider(WindowConfig config, int mask, a03 marker) {
        // Mask 3 has bit 0 set, so the default config replaces any config passed; mask 2 keeps the
        // given one. The marker argument is ignored.
        this((mask & 1) != 0 ? WindowConfig.Companion.getDefault() : config);
    }

    public InsetsTypeProvider(WindowConfig config) {
        // A null config throws NullPointerException here before any field is set.
        config.getClass();
        this.config = config;
        this.insetTypes =
                fi1.h(
                        new Integer[] {
                            WindowInsetsCompat.Type.statusBars(),
                            WindowInsetsCompat.Type.navigationBars(),
                            WindowInsetsCompat.Type.captionBar(),
                            WindowInsetsCompat.Type.ime(),
                            WindowInsetsCompat.Type.systemGestures(),
                            WindowInsetsCompat.Type.mandatorySystemGestures(),
                            WindowInsetsCompat.Type.tappableElement(),
                            WindowInsetsCompat.Type.displayCutout()
                        });
    }

    @Override
    public WindowBounds forContext(Context context) {
        context.getClass();
        // Both lookups use the calculator's shared instance together with the stored config.
        return WindowBoundsCalculator.Companion.getInstance().computeForContext(context, config);
    }

    @Override
    public WindowBounds forActivity(Activity activity) {
        activity.getClass();
        return WindowBoundsCalculator.Companion.getInstance().computeForActivity(activity, config);
    }
}
