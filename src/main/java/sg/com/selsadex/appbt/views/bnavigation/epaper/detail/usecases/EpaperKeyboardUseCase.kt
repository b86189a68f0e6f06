/*
 * Shows or hides the soft keyboard for a view, and is called like a function through invoke.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class EpaperKeyboardUseCase {
    operator fun invoke(view: View, isShow: Boolean) {

        // Does nothing unless the view's context is an Activity.
        if (view.context is Activity) {
            // Focus is requested first because showSoftInput acts on the focused view.
            view.requestFocus()
            val imm: InputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (isShow) {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            } else {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
