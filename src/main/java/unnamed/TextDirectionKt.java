/*
 * Text-direction helpers. isRtlText and isRtlDirection compare a style's paragraph direction with
 * one reference value. resolveLayoutDirection maps a TextDirectionType to an int code, reading a
 * locale for content-based types. createTypeface wraps its arguments in a TextParagraphInfo.
 */
package unnamed;

import androidx.core.text.TextUtilsCompat;

import java.util.List;
import java.util.Locale;

public abstract class TextDirectionKt {
    public static final boolean isRtlText(TextStyle2 $this$isRtlText) {
        return isRtlDirection($this$isRtlText);
    }

    public static final boolean isRtlDirection(TextStyle2 $this$isRtlDirection) {
        PlatformStyle platformStyles = $this$isRtlDirection.getPlatformStyle();
        androidx.compose.ui.text.n paragraphStyle;
        androidx.compose.ui.text.d direction;
        if (platformStyles != null && (paragraphStyle = platformStyles.getParagraphStyle()) != null) {
            direction = androidx.compose.ui.text.d.d(paragraphStyle.a());
        } else {
            direction = null;
        }
        int reference = androidx.compose.ui.text.d.b.c();
        // True when the style has no platform or paragraph style, or when the paragraph direction
        // differs from d.b.c(); only an equal direction gives false.
        return !(direction != null && androidx.compose.ui.text.d.g(direction.j(), reference));
    }

    public static final int resolveLayoutDirection(int i, LocaleListWrapper localeListWrapper) {
        TextDirectionType.Companion companion = TextDirectionType.Companion;
        // The types are checked in order and the first match wins; these four fixed types need no
        // locale.
        if (TextDirectionType.isEqual(i, companion.getLtr())) {
            return 2;
        }
        if (TextDirectionType.isEqual(i, companion.getRtl())) {
            return 3;
        }
        if (TextDirectionType.isEqual(i, companion.getContentOrLtr())) {
            return 0;
        }
        if (TextDirectionType.isEqual(i, companion.getContentOrRtl())) {
            return 1;
        }
        // Content and Unspecified follow the first locale in the list, or the default locale if
        // there is none. Layout direction 1 (RTL) maps to 1 and anything else to 0.
        if (TextDirectionType.isEqual(i, companion.getContent()) || TextDirectionType.isEqual(i, companion.getUnspecified())) {
            // A null platform locale from entry 0 also falls back to the default locale.
            Locale locale = localeListWrapper != null ? localeListWrapper.get(0).getPlatformLocale() : null;
            if (locale == null) {
                locale = Locale.getDefault();
            }
            int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
            return layoutDirection != 0 ? layoutDirection != 1 ? 0 : 1 : 0;
        }
        // Any value that matches none of the six types reaches this throw.
        IllegalStateThrower2.throwIllegalState("Invalid TextDirection.");
        return 0;
    }

    public static final TextStyleSource createTypeface(String text, TextStyle2 textStyle, List spanStyles, List placeholders, ScreenDensity density, androidx.compose.ui.text.font.e.b fontFamilyResolver) {
        // The argument order differs here: TextParagraphInfo takes fontFamilyResolver before
        // density.
        return new TextParagraphInfo(text, textStyle, spanStyles, placeholders, fontFamilyResolver, density);
    }
}
