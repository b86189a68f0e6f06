/*
 * Composable helpers for the cover button: one builds its two texts in a chosen locale, the other
 * keeps a remembered button state tied to a download state. defaultEPaperCoverButtonData reads the
 * composition's Context, derives a locale-specific Context through createLocalizedContext, and
 * resolves both strings through getLocalizedString, which falls back to the base Context.
 * getEPaperCoverButtonState keeps one state object per call site in the composer and rebuilds it
 * only on first composition or when the download state is treated as changed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Locale;

import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState;

public abstract class CommonUtilsKt {
    /**
     * Bit 0 of i2 marks the locale argument as omitted, so it becomes Locale.ENGLISH; i is the
     * caller's change mask, passed only to tracing here.
     */
    public static final EPaperCoverButtonData defaultEPaperCoverButtonData(Locale locale, Composer composer, int i, int i2) {
        if ((i2 & 1) != 0) {
            locale = Locale.ENGLISH;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(689286053, i, -1, "sg.com.selsadex.platform.android.epaper.ui.common.defaultEPaperCoverButtonData (CommonUtils.kt:21)");
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Context createLocalizedContext = createLocalizedContext(context, locale);
        // Both texts are looked up in the localized Context first and in the base Context only
        // when that lookup yields nothing.
        EPaperCoverButtonData ePaperCoverButtonData = new EPaperCoverButtonData(getLocalizedString(context, createLocalizedContext, EPaperStrings.bottom_button_default_text), getLocalizedString(context, createLocalizedContext, EPaperStrings.bottom_button_continue_reading_default_text), false, false, 12, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return ePaperCoverButtonData;
    }

    public static final BooleanState getEPaperCoverButtonState(PaperBoyDownloadState paperBoyDownloadState, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(258716277, i, -1, "sg.com.selsadex.platform.android.epaper.ui.common.getEPaperCoverButtonState (CommonUtils.kt:225)");
        }
        // Worked cases for the two-bit field (i & 14): 0 gives 0^6=6>4, so the composer is asked
        // whether the argument changed; 4 gives 2, not above 4, but (i & 6)==4 forces true; 2
        // gives 4, not above 4, and (i & 6)==2, so z is false and the stored state is kept.
        boolean z = (((i & 14) ^ 6) > 4 && composer.changed(paperBoyDownloadState)) || (i & 6) == 4;
        Object rememberedValue = composer.rememberedValue();
        // A new state is made only when the slot is empty or z is set; otherwise the same object
        // is returned, so values written into it survive recomposition.
        if (z || rememberedValue == Composer.Companion.getEmpty()) {
            // DownloadRequested maps to Requested, and every other download state maps to Default.
            rememberedValue = SnapshotStateUtils.mutableStateOf$default(paperBoyDownloadState instanceof PaperBoyDownloadState.DownloadRequested ? EPaperCoverButtonState.Requested.INSTANCE : EPaperCoverButtonState.Default.INSTANCE, null, 2, null);
            composer.updateRememberedValue(rememberedValue);
        }
        BooleanState booleanState = (BooleanState) rememberedValue;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return booleanState;
    }

    /**
     * context2 may be null and then only the base context is used; context itself must be non-null
     * because the fallback dereferences it.
     */
    public static final String getLocalizedString(Context context, Context context2, int i) {
        if (context2 != null) {
            Resources resources = context2.getResources();
            if (resources != null) {
                String string = resources.getString(i);
                if (string != null) {
                    return string;
                }
            }
        }
        String string2 = context.getResources().getString(i);
        return string2;
    }

    /**
     * Copies the configuration instead of editing it, so the source context keeps its own locale;
     * a null context gives null, which getLocalizedString treats as a reason to fall back.
     */
    public static final Context createLocalizedContext(Context context, Locale locale) {
        if (context == null) {
            return null;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
