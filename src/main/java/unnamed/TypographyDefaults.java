/*
 * Builds a single shared AppTypography once, when the class initialises, from eleven text styles
 * and hands it out through getTypography. Every style takes its family from AppFonts and zero
 * letter spacing and differs only in weight, font size and line height; all other TextStyle2
 * arguments are the same zeros, nulls and the constant 16645977 in each call. The styles are
 * passed to AppTypography in creation order.
 */
package unnamed;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

public abstract class TypographyDefaults {
    public static final AppTypography typography;

    public static final AppTypography getTypography() {
        return typography;
    }

    static {
        // Style 1: weight 600, 18sp text on a 22sp line height.
        FontFamily fontFamily1 = AppFonts.getFontFamily();
        // fontWeight, fontSize1, lineHeight1 and letterSpacing1 are reused by every block below,
        // so each block must reassign all four before its constructor call or it silently inherits
        // the previous block's value.
        FontWeight fontWeight = new FontWeight(600);
        long fontSize1 = TextUnits.sp(18);
        long lineHeight1 = TextUnits.sp(22);
        long letterSpacing1 = TextUnits.sp(0);
        // Only positions 2, 3, 6, 8 and 18 of the 26 arguments vary (size, weight, family, letter
        // spacing, line height); everything else is copied verbatim, so a change to any shared
        // argument must be repeated in all eleven calls.
        TextStyle2 style1 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily1, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        // Style 2: weight 600, 16sp on 24sp, the 1.5 line-height ratio that most styles here
        // share.
        FontFamily fontFamily2 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(600);
        fontSize1 = TextUnits.sp(16);
        lineHeight1 = TextUnits.sp(24);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style2 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily2, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        FontFamily fontFamily3 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(600);
        fontSize1 = TextUnits.sp(14);
        lineHeight1 = TextUnits.sp(21);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style3 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily3, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        // Style 4 repeats style 2's size and line height at weight 500.
        FontFamily fontFamily4 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(500);
        fontSize1 = TextUnits.sp(16);
        lineHeight1 = TextUnits.sp(24);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style4 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily4, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        // Style 5 has the same weight, size and line height as style 2.
        FontFamily fontFamily5 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(600);
        fontSize1 = TextUnits.sp(16);
        lineHeight1 = TextUnits.sp(24);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style5 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily5, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        FontFamily fontFamily6 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(500);
        fontSize1 = TextUnits.sp(14);
        lineHeight1 = TextUnits.sp(21);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style6 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily6, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        FontFamily fontFamily7 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(500);
        fontSize1 = TextUnits.sp(12);
        lineHeight1 = TextUnits.sp(18);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style7 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily7, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        FontFamily fontFamily8 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(600);
        fontSize1 = TextUnits.sp(12);
        lineHeight1 = TextUnits.sp(18);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style8 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily8, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        // Style 9 is the only 12sp style on a 16sp line, tighter than the 18sp of styles 7, 8 and
        // 10.
        FontFamily fontFamily9 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(500);
        fontSize1 = TextUnits.sp(12);
        lineHeight1 = TextUnits.sp(16);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style9 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily9, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        // Style 10 matches style 8 exactly: weight 600, 12sp on 18sp.
        FontFamily fontFamily10 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(600);
        fontSize1 = TextUnits.sp(12);
        lineHeight1 = TextUnits.sp(18);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style10 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily10, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        // Style 11 is the largest: weight 600, 20sp on 30sp.
        FontFamily fontFamily11 = AppFonts.getFontFamily();
        fontWeight = new FontWeight(600);
        fontSize1 = TextUnits.sp(20);
        lineHeight1 = TextUnits.sp(30);
        letterSpacing1 = TextUnits.sp(0);
        TextStyle2 style11 = new TextStyle2(0L, fontSize1, fontWeight, null, null, fontFamily11, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);

        // Argument order fixes which AppTypography slot each style fills; swapping two arguments
        // swaps their roles without any error.
        typography = new AppTypography(style1, style2, style3, style4, style5, style6, style7, style8, style9, style10, style11);
    }


}
