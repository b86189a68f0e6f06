/*
 * Top row holder that passes the view and settings listener to its base class and keeps the reader
 * club listener; isReaderClubEnabled is not stored.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnReaderClubListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

class TopLayoutViewHolder(
    view: View,
    settingsClickListener: OnSettingsClickListener?,
    private val readerClubListener: OnReaderClubListener?,
    isReaderClubEnabled: Boolean
) : BaseTopLayoutViewHolder(view, settingsClickListener)
