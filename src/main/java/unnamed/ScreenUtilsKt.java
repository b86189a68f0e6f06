/*
 * Provides two composable screen-size checks. Each reads the current Configuration through
 * composer.d, compares a dp width against a fixed threshold, and emits trace markers around the
 * read when tracing is on.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ScreenUtilsKt {
    public static final boolean isCompactWidth(Composer composer, int changed) {
        if (ComposeTrace.j()) {
            ComposeTrace.m(-1724422176, changed, -1, "com.selsadex.amplifyplayer.v2.utils.isCompactWidth (ScreenUtils.kt:32)");
        }
        // The comparison is strict, so a 360 dp wide screen is not compact but a 359 dp one is.
        boolean compact = ((Configuration) composer.d(AndroidCompositionLocals_androidKt.b())).screenWidthDp < 360;
        if (ComposeTrace.j()) {
            ComposeTrace.l();
        }
        return compact;
    }

    public static final boolean isTablet(Composer composer, int changed) {
        if (ComposeTrace.j()) {
            ComposeTrace.m(50507747, changed, -1, "com.selsadex.amplifyplayer.v2.utils.isTablet (ScreenUtils.kt:23)");
        }
        // Uses the smallest width, so the result is the same in portrait and landscape. A value of
        // exactly 600 dp counts as a tablet.
        boolean tablet = ((Configuration) composer.d(AndroidCompositionLocals_androidKt.b())).smallestScreenWidthDp >= 600;
        if (ComposeTrace.j()) {
            ComposeTrace.l();
        }
        return tablet;
    }
}
