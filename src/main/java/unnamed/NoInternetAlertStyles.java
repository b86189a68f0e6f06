/*
 * Supplies the default text styles for a no-internet alert in Compose: a 16 sp style for the main
 * text and a 14 sp style for the description, both weight 400 in the default font family with the
 * default color. textStyles bundles two styles into an AlertStrings and fills either one from
 * these defaults when its mask bit is set. Each method wraps its work in trace start and end
 * calls, but only while a trace is in progress.
 */
package unnamed;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

public final class NoInternetAlertStyles {
    public static final NoInternetAlertStyles instance = new NoInternetAlertStyles();

    public final TextStyle2 getNoInternetAlertDescriptionTextStyle(Composer composer, int changed) {
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(657975641, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.theme.nointernetalert.NoInternetAlertDefaults.<get-noInternetAlertDescriptionTextStyle> (NoInternetAlertDefaults.kt:24)");
        }
        // The description style differs from the main text style only in size, 14 sp against 16
        // sp.
        long fontSize = TextUnit.sp(14);
        FontWeight fontWeight = new FontWeight(400);
        long color = ColorValue.defaultColor.get();
        FontFamily fontFamily = FontFamilyDefault.getDefault();
        // Only color, size, weight and font family are given; every other style field is passed as
        // null or zero.
        TextStyle2 style = new TextStyle2(color, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        return style;
    }

    public final TextStyle2 getNoInternetAlertTextTextStyle(Composer composer, int changed) {
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(1145699455, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.theme.nointernetalert.NoInternetAlertDefaults.<get-noInternetAlertTextTextStyle> (NoInternetAlertDefaults.kt:14)");
        }
        long fontSize = TextUnit.sp(16);
        FontWeight fontWeight = new FontWeight(400);
        long color = ColorValue.defaultColor.get();
        FontFamily fontFamily = FontFamilyDefault.getDefault();
        TextStyle2 style = new TextStyle2(color, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        return style;
    }

    public final AlertStrings textStyles(TextStyle2 textStyle, TextStyle2 descriptionStyle, Composer composer, int changed, int mask) {
        // Bit 1 marks textStyle as not supplied and bit 2 marks descriptionStyle. Mask 3 fills
        // both from the defaults, for example, while mask 0 keeps both passed styles.
        if ((mask & 1) != 0) {
            // The caller's change bits are shifted right by 6 and masked with 14 before they go to
            // the getter.
            textStyle = getNoInternetAlertTextTextStyle(composer, (changed >> 6) & 14);
        }
        if ((mask & 2) != 0) {
            descriptionStyle = getNoInternetAlertDescriptionTextStyle(composer, (changed >> 6) & 14);
        }
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(-1386588440, changed, -1, "sg.com.selsadex.platform.android.epaper.ui.theme.nointernetalert.NoInternetAlertDefaults.textStyles (NoInternetAlertDefaults.kt:36)");
        }
        AlertStrings alertStrings = new AlertStrings(textStyle, descriptionStyle);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        return alertStrings;
    }
}
