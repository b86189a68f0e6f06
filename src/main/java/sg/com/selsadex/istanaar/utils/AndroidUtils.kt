/*
 * Shows a toast centred on screen, short by default and long only when isShort is false.
 */
package sg.com.selsadex.istanaar.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.showToast(message: String, isShort: Boolean = true) {
    Toast.makeText(
        this, message, if (!isShort) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    ).also { t ->
        t.setGravity(Gravity.CENTER, 0, 0)
        t.show()
    }
}
