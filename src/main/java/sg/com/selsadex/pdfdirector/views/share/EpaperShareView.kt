package sg.com.selsadex.pdfdirector.views.share

import android.app.Dialog
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import sg.com.selsadex.pdfdirector.models.ClassifiedData

/**
 * This interface is an implementation of a share dialog view including follows content:
 * - ePaper logo
 * - Date
 * - Page image
 * - Secondary logo
 */
internal interface EpaperShareView {

    /**
     * This sealed class represents the state of the dialog
     */
    sealed class State {
        /**
         * Loading is set on subscribe. Loaded carries the saved JPEG path, and Error carries the
         * failure raised just before the dialog is dismissed.
         */
        object Loading : State()
        class Loaded(val imagePath: String) : State()
        class Error(val ex: Throwable) : State()
    }

    fun changeState(state: State)
    /**
     * The width and height are the cropped bitmap's pixel size, as floats.
     */
    fun createPreviewLayout(inflater: LayoutInflater, width: Float, height: Float): View
    fun dispose()
    fun inflate(dialog: Dialog)
    /**
     * A logo ID is 0 when that logo was never set.
     */
    fun populate(bitmap: Bitmap, primaryLogoId: Int, secondaryLogoId: Int, date: String)
    fun populateButtons(callback: EpaperShareDialog.OnShareCallback, list: List<ShareButton>, classifiedData: ClassifiedData)
    fun visibilitySecondaryLogo(secondaryLogoId: Int)
}
