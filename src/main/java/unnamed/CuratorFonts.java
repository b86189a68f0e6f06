/*
 * Builds two static values with FontFamilyFactory.create when the class loads, each from entries
 * made by h.b from an AppFontIds resource id and a value from p.c; the getters return those same
 * prebuilt instances.
 */
package unnamed;

import androidx.compose.ui.text.font.h;
import androidx.compose.ui.text.font.p;

public abstract class CuratorFonts {

    /**
     * Four entries, one for each weight id; the other arguments to h.b are the same for every
     * entry.
     */
    public static final androidx.compose.ui.text.font.e curatorFonts = FontFamilyFactory.create(
            h.b(AppFontIds.curator_head_st_tech_light, p.c.d(), 0, 0, 12, null),
            h.b(AppFontIds.curator_head_st_tech_regular, p.c.f(), 0, 0, 12, null),
            h.b(AppFontIds.curator_head_st_tech_semibold, p.c.g(), 0, 0, 12, null),
            h.b(AppFontIds.curator_head_st_tech_bold, p.c.b(), 0, 0, 12, null)
    );

    /**
     * One entry, built the same way as each entry above.
     */
    public static final androidx.compose.ui.text.font.e selaneFont = FontFamilyFactory.create(
            h.b(AppFontIds.selane_st_tech_semibold, p.c.g(), 0, 0, 12, null)
    );

    public static final androidx.compose.ui.text.font.e getCuratorFonts() {
        return curatorFonts;
    }

    public static final androidx.compose.ui.text.font.e getSelaneFont() {
        return selaneFont;
    }
}
