/*
 * Builds and shows the e-paper crop-sharing dialog. Callers set the page with setCurrentPageData
 * and the classified entries with setCurrentListClassifiedData before calling show. show reads
 * both, takes logos and the formatted date from the injected EpaperUseCase, and adds the
 * crop-share button in every case. If a classified entry matches the cropped box, it is tagged
 * with the publication and passed as analytic data. It also adds phone/SMS, email and website
 * buttons where it has data for them. The built dialog is kept so that dispose can dismiss it.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.EpaperUtil
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.utils.Utils
import sg.com.selsadex.pdfdirector.views.share.Box
import sg.com.selsadex.pdfdirector.views.share.EpaperShareDialog
import sg.com.selsadex.pdfdirector.views.share.ShareButton

internal class EpaperShareDialogView : KoinComponent {

    private val useCase: EpaperUseCase by inject()
    var pageData: PageData? = null
    var dialog: EpaperShareDialog? = null

    /**
     * Holds its own copy of the entries, so later changes to the caller's list do not show here.
     */
    val currentClassifiedData = ArrayList<ClassifiedData>()
    fun setCurrentListClassifiedData(list: List<ClassifiedData>) {
        currentClassifiedData.clear()
        currentClassifiedData.addAll(list)
    }

    fun show(
        context: Context,
        box: Box,
        croppedDestination: String,
        listener: EpaperShareDialog.OnShareCallback
    ) {
        // With no page set, the date and the PDF path fall back to empty strings instead of
        // failing.
        val date = pageData?.date ?: ""
        val pdfPath = pageData?.pageData?.let {
            it.download.folderPath + "/" + it.download.filename
        } ?: ""

        val publication = pageData?.publication
        // Share button ids: 0 = share the cropped area, 2 = email, 3 = website
        val shareDialog =
            EpaperShareDialog.Builder(
                context,
                listener
            ).setPageData(pageData)
                .setPdfPath(pdfPath)
                .setPrimaryLogo(useCase.getShareLogo(publication))
                .setSecondaryLogo(useCase.getSecondaryImage(publication))
                .setCroppedDirectory(croppedDestination)
                .setDate(useCase.getEpaperShareDate(date))
                .setCropCoordinate(box.left, box.top, box.right, box.bottom).addButton(
                    ShareButton(
                        0, R.drawable.ic_share_white,
                        R.drawable.bg_epaper_btn_share
                    )

                )

        // Picks the first entry whose top-left corner equals the box's and whose area matches. For
        // example, an entry at (10,20) with width 100 and height 50 gives Box(10,20,110,70), and
        // its area() is compared with box.area().
        currentClassifiedData.firstOrNull {
            (it.coordX == box.left && it.coordY == box.top && Box(
                it.coordX,
                it.coordY,
                it.coordX + it.width,
                it.coordY + it.height
            ).area() == box.area())
        }?.also {

            // The matched entry is changed in place, so the publication and listUrl stay on the
            // shared object after the dialog closes.
            it.publication = publication;
            shareDialog.setAnalyticData(it)

            if (it.listPhoneNumber.isNotEmpty()) {
                val list = EpaperUtil.addPhoneAndSmsButton(it.listPhoneNumber)
                list.forEach { button ->
                    shareDialog.addButton(button)
                }
            }
            if (it.listEmail.isNotEmpty()) {
                shareDialog.addButton(
                    ShareButton(
                        2,
                        android.R.drawable.ic_dialog_email,
                        R.drawable.bg_epaper_btn_share
                    )
                )
            }

            // URLs are extracted again from searchText on every show, overwriting the old listUrl.
            // The website button (id 3) appears only if at least one URL is found.
            it.listUrl = Utils.extractURL(it.searchText)
            if (it.listUrl.isNotEmpty()) {
                shareDialog.addButton(
                    ShareButton(
                        3,
                        android.R.drawable.ic_menu_compass,
                        R.drawable.bg_epaper_btn_share
                    )
                )
            }
        }

        dialog = shareDialog.build()
        dialog!!.show()

    }

    fun dispose() {
        dialog?.dismiss()
    }

    fun setCurrentPageData(pageData: PageData) {
        this.pageData = pageData
    }


}
