package sg.com.selsadex.appbt.utils

import android.content.Context
import sg.com.selsadex.appbt.R

object FontSizeUtils {

    //these are the available 5 levels of font scale values
    //value must be set according to the collection resource values/non-language folder
    var webviewContentFontScales = listOf(90, 100, 110, 120, 130)

    const val DEFAULT_APPEARANCE_VALUE = 1

    //update the webviewContentFontScales using the values set from resource
    fun init(context: Context) {
        // Replaces the defaults with the resource values; until init runs, the hard-coded list is
        // used.
        webviewContentFontScales = context.resources.getIntArray(R.array.fontSizeScale).toList()
    }

    /**
     * Maps a scale to its list position, e.g. 110 gives 2 with the defaults; an unknown scale
     * falls back to 1, the 100 entry in the default list.
     */
    fun fontScaleToAppearanceValue(scale: Int): Int {
        val index = webviewContentFontScales.indexOf(scale)
        return if (index < 0) DEFAULT_APPEARANCE_VALUE else index
    }
}
