/*
 * Stateless neutral-button handler for the tablet dialog; its dismissal reaches the activity's
 * finish() call.
 */
package com.selsadex.fifa

import android.content.DialogInterface

object TabletUnsupportedClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }

}
