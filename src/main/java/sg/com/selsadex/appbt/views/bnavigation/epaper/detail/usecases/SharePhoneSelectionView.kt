/*
 * Shows a list dialog of the classified entry's phone numbers for either calling or messaging. The
 * tapped choice goes to PhoneSelectionListener together with the mode flag.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import android.app.AlertDialog
import android.content.Context
import shareselection.PhoneSelectionListener
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.listeners.OnShareSelectedListener
import sg.com.selsadex.pdfdirector.models.ClassifiedData

class SharePhoneSelectionView {
    var dialog: AlertDialog? = null
    fun show(
        context: Context,
        classifiedData: ClassifiedData,
        listener: OnShareSelectedListener,
        isPhoneCall: Boolean
    ) {
        var title = context.getString(R.string.epaper_share_phone_title)
        // Messaging uses its own title string instead of the call title.
        if (!isPhoneCall) {
            title = context.getString(R.string.epaper_share_phone_message_title)
        }
        var phoneList = classifiedData.listPhoneNumber
        // For messaging, only numbers starting with 8 or 9 are kept, so ["61234567", "91234567"]
        // becomes ["91234567"]. The entry's own list is left unchanged.
        if (!isPhoneCall) {
            val listMessages = mutableListOf<String>()
            phoneList.forEach {
                if (it.startsWith("8") || it.startsWith("9")) {
                    listMessages.add(it)
                }
            }
            phoneList = listMessages
        }
        // The array is built after filtering, so the indexes the listener receives line up with
        // the rows shown.
        val ar = phoneList.toTypedArray()

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(title)
            .setItems(
                ar,
                PhoneSelectionListener(listener, ar, classifiedData, isPhoneCall)
            )
        // The dialog is kept so dispose can dismiss it. Calling dispose before show does nothing.
        dialog = builder.create().apply { show() }
    }

    fun dispose() {
        dialog?.dismiss()
    }
}
