package sg.com.selsadex.pdfdirector.views.share

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.WindowManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.pdfdirector.R
import sg.com.selsadex.pdfdirector.di.moduleShare
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.utils.KoinInjector

/**
 * This class is an implementation of a dialog to generate the ePaper share image including follows content:
 * - ePaper logo
 * - Date
 * - Page image
 * - Secondary logo
 */
internal class EpaperShareDialog private constructor(context: Context, private val shareCallback: OnShareCallback) : Dialog(context, R.style.Epaper_ShareDialog), KoinComponent {

    /**
     * Zero means no logo was set. It is passed as is to the view, which must accept it.
     */
    var primaryLogo: Int = Companion.NO_LOGO_ID
    var secondaryLogo: Int = Companion.NO_LOGO_ID
    var date: String = ""
    /**
     * setPageData ignores null, so this default stays unless a non-null value is given.
     */
    var pageData = PageData()
    var pdfPath: String = ""
    var croppedDirectory: String = ""
    var cropCoordinates: Box = Box()
    var buttons: ArrayList<ShareButton> = arrayListOf()
    var analyticData: ClassifiedData = ClassifiedData()
    private val koinModules = listOf(moduleShare)
    private val useCase: EpaperShareUseCase by inject()
    private val view: EpaperShareView by inject()
    private var observer: EpaperShareObserver

    init {
        // The modules must be loaded before the first use of view and useCase on the next lines,
        // because the by inject() delegates resolve on first access.
        KoinInjector.loadModules(koinModules)
        observer = EpaperShareObserver(this, view)
        view.inflate(this)
    }

    /**
     * This undoes init: the pending work is cancelled and the modules are unloaded. An error also
     * calls dismiss() through the observer, so this can run from that path as well.
     */
    override fun dismiss() {
        observer.dispose()
        view.dispose()
        KoinInjector.unloadModules(koinModules)
        super.dismiss()
    }

    override fun show() {
        // The current attributes are copied first, so only the size changes and the dialog fills
        // the screen.
        window?.let {
            val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(it.attributes)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = layoutParams
        }

        // The share buttons chosen on the builder; they appear once the preview has loaded.
        view.populateButtons(shareCallback, buttons, analyticData)

        // The crop, render and save run on the IO scheduler, and the result reaches the observer
        // on the main thread.
        Single.create<String> {
            var sourceBitmap: Bitmap? = null
            var croppedBitmap: Bitmap? = null

            try {
                val pdfDocument = File(pdfPath)

                val buffer = shareCallback.openPdf(pdfDocument, pageData)
                // crop returns null when the document fails to open. The !! turns that into an
                // exception, which the catch below forwards to onError.
                croppedBitmap = useCase.crop(buffer, cropCoordinates)!!

                // Bitmap retrieved. Time to generate the full share image
                sourceBitmap = view.createPreviewLayout(layoutInflater, croppedBitmap.width.toFloat(), croppedBitmap.height.toFloat()).apply {
                    // The preview is sized from the cropped bitmap's pixel dimensions, and the
                    // secondary logo's visibility is set before the content is filled in.
                    view.visibilitySecondaryLogo(secondaryLogo)
                    view.populate(croppedBitmap, primaryLogo, secondaryLogo, date)
                }.let { useCase.convertViewToBitmap(it) }

                // Save the filled PreviewView
                val shareImagePath = useCase.saveBitmapAsFile(sourceBitmap, croppedDirectory)

                // Nothing wrong so, send the path
                it.onSuccess(shareImagePath)
            } catch (exception: Exception) {
                // Failures from openPdf, crop and saveBitmapAsFile all end here, and the observer
                // then dismisses the dialog.
                it.tryOnError(exception)
            } finally {
                // Release some memory
                sourceBitmap?.recycle()
                // This runs after onSuccess. Only the saved JPEG path leaves this block, so both
                // bitmaps can be recycled.
                croppedBitmap?.recycle()
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        // The dialog is shown right after subscribing, while the image is still being generated in
        // the background.
        super.show()
    }

    /**
     * This class is any of a set of objects which acts as a callback when the Share button is selected.
     * Implemented by the application.
     */
    interface OnShareCallback {
        /**
         * Share button has been clicked.
         *
         * @param viewId Identifier of the button selected.
         * @param imagePath Path to the image to be shared.
         * @param classifiedData The analytic data.
         */
        fun shareClicked(viewId: Int, imagePath: String, classifiedData: ClassifiedData)

        /**
         * Opening the PDF document as bytes.
         *
         * @param file PDF file to use.
         * @param pageData The page data.
         * @return Bytes from the given PDF document.
         */
        @Throws(IOException::class, JSONException::class)
        fun openPdf(file: File, pageData: PageData?): ByteArray
    }

    /**
     * Import class from [EpaperShareDialog.Builder] to use with a helper for building the [EpaperShareDialog] instance.
     *
     * @param context Context of the current application.
     * @param callback Interface to the application.
     */
    class Builder(context: Context, private val callback: OnShareCallback) {
        /**
         * The dialog is created up front and each setter writes directly to it. Values must be set
         * before show(), which reads them.
         */
        private val dialog: EpaperShareDialog = EpaperShareDialog(context, callback)

        /**
         * Add new button to the dialog.
         *
         * @param button Button object to be added.
         * @return Builder instance.
         */
        fun addButton(button: ShareButton): Builder {
            // Buttons are kept in call order, and duplicates are not filtered.
            dialog.buttons.add(button)
            return this
        }

        /**
         * Build the dialog.
         *
         * @return Dialog instance.
         */
        fun build(): EpaperShareDialog {
            // No checks are made here. Fields that were never set keep their defaults.
            return dialog
        }

        /**
         * Set analytic data of the page.
         *
         * @param classifiedData Analytic data of the page.
         * @return Builder instance.
         */
        fun setAnalyticData(classifiedData: ClassifiedData): Builder {
            dialog.analyticData = classifiedData
            return this
        }

        /**
         * Set the crop coordinate that will be used for the PDF.
         *
         * @param x Left edge coordinate.
         * @param y Top edge coordinate.
         * @param x1 Right edge coordinate.
         * @param y1 Bottom edge coordinate.
         * @return Builder instance.
         */
        fun setCropCoordinate(x: Float, y: Float, x1: Float, y1: Float): Builder {
            // The argument order is left, top, right, bottom, matching the Box constructor.
            dialog.cropCoordinates = Box(x, y, x1, y1)
            return this
        }

        /**
         * Set the directory where the cropped image generated from PDF will be stored into.
         *
         * @param path Path to the cropped image.
         * @return Builder instance.
         */
        fun setCroppedDirectory(path: String): Builder {
            dialog.croppedDirectory = path
            return this
        }

        /**
         * Set date to be added on the share image.
         *
         * @param date The date.
         * @return Builder instance.
         */
        fun setDate(date: String): Builder {
            dialog.date = date
            return this
        }

        /**
         * Set the page data used.
         *
         * @param pageData The page data.
         * @return Builder instance.
         */
        fun setPageData(pageData: PageData?): Builder {
            // A null value leaves the current page data unchanged.
            pageData?.let {
                dialog.pageData = it
            }
            return this
        }

        /**
         * Set path to the PDF document.
         *
         * @param path Path to the PDF document.
         * @return Builder instance.
         */
        fun setPdfPath(path: String): Builder {
            dialog.pdfPath = path
            return this
        }

        /**
         * Set primary logo image to be added on the share image.
         *
         * @param resourceId Drawable resource ID to be used.
         * @return Builder instance.
         */
        fun setPrimaryLogo(resourceId: Int): Builder {
            dialog.primaryLogo = resourceId
            return this
        }

        /**
         * Set secondary logo image to be added on the share image.
         *
         * @param resourceId Drawable resource ID to be used.
         * @return Builder instance.
         */
        fun setSecondaryLogo(resourceId: Int): Builder {
            dialog.secondaryLogo = resourceId
            return this
        }
    }

    //---------------------------------------------------------------------------
    //
    // PRIVATE
    //
    //---------------------------------------------------------------------------

    companion object {
        /**
         * Zero is never a valid Android resource ID, so it can safely stand for "no logo".
         */
        private const val NO_LOGO_ID = 0
    }
}
