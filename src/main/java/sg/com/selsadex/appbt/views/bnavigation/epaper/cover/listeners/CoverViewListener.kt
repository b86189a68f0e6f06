package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners

import android.app.AlertDialog
import android.content.Context
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_.DeleteActions
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewModel
import sg.com.selsadex.pdfdirector.models.CoverData

/**
 * Callback from [CoverFragment] to command [CoverViewModel]
 */
class CoverViewListener(
    private val context: Context,
    private val viewModel: CoverViewModel
) : CoverView.Callback {

    /**
     * Dialog confirmation to delete all download Zip
     */
    private val deleteConfirmDialog by lazy {
        // Built once on first use and then reused, so it stays bound to the constructor's context;
        // the confirm handler receives this listener.
        AlertDialog.Builder(context)
            .setTitle(R.string.epaper_delete_confirm_title)
            .setMessage(R.string.epaper_delete_confirm_message)
            .setPositiveButton(R.string.yes) { _, _ -> coverDeleteAction(DeleteActions.DELETE_ALL) }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    /**
     * Nothing is deleted here; the work is left to the dialog's button handlers.
     */
    override fun deleteAllCover() {
        // show dialog confirmation
        deleteConfirmDialog.show()
    }

    override fun coverDeleteAction(deleteActions: DeleteActions) {
        // relay the delete action for all covers
        viewModel.relayCoverDeleteAction(deleteActions)
    }

    /**
     * Deleting one cover is done by cancelling its download for that publication and date.
     */
    override fun deleteCover(data: CoverData) {
        // delete selected cover when more click
        viewModel.cancelDownload(data.publication, data.date)
    }

    override fun downloadCover(data: CoverData) {
        // download and unzip
        viewModel.download(data)
    }

    override fun launchDetailPage(data: CoverData) {
        // open the detail page
        viewModel.launchDetailsPage(context, data)
    }

    override fun load() {
        viewModel.load()
    }
}
