package com.valtalia.enews.manager

import android.content.Context
import java.io.IOException

/** The reader's custom fonts: font files the host ships in its assets under fonts/. */
object CCICustomFontManager {
    fun hasFont(context: Context, fontName: String?): Boolean {
        if (fontName.isNullOrEmpty()) return false
        return try {
            context.assets.open("fonts/$fontName").close()
            true
        } catch (e: IOException) {
            false
        }
    }
}
