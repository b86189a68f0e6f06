package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.model.SettingItem

/**
 * A row of the settings lists, showing one [SettingItem].
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: SettingItem)
}
