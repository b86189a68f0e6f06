/*
 * Declares view disposal and, by default, gives a toolbar a left-arrow navigation icon whose tap
 * runs the given callback.
 */
package sg.com.selsadex.appbt.base

import androidx.appcompat.widget.Toolbar
import sg.com.selsadex.appbt.R

interface BaseView {
    fun dispose()

    fun setupToolbar(toolbar: Toolbar, callback: () -> Unit) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left)
        toolbar.setNavigationOnClickListener {
            callback.invoke()
        }
    }
}
