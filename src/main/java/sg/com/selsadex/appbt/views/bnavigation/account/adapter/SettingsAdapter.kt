/*
 * Feeds a RecyclerView with settings rows. setAll replaces the whole list, and getItemViewType
 * uses each item's SettingsType ordinal as the view type. onCreateViewHolder turns that ordinal
 * back into the type to pick the layout and holder. Each holder's bind fills in the row.
 * Interactive holders receive the click listener at creation, while divider and description rows
 * get none.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.AppearanceViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.BaseViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.HeaderViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.ImageViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.SpeechSpeedViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.SubscriptionViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.SwitchViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.TextBoldViewHolder
import sg.com.selsadex.appbt.views.bnavigation.account.viewholders.TextViewHolder

/**
 * The rows of a settings list, one view holder per [SettingsType]. The click listener is handed to
 * the rows created after it is set (the screens set it right after inflating).
 */
class SettingsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Owned by the adapter: setAll copies the given elements in, so a later change to the caller's
     * list is not shown until setAll runs again.
     */
    private val items = mutableListOf<SettingItem>()
    private var listener: OnSettingsClickListener? = null

    fun setAll(list: List<SettingItem>) {
        items.clear()
        items.addAll(list)
        // Redraws every row, since no difference between the old and new list is worked out.
        notifyDataSetChanged()
    }

    fun setOnSettingClickListener(listener: OnSettingsClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * The ordinal is read back by SettingsType.values() in onCreateViewHolder, so both sides stay
     * in step as long as they use the same enum; for example, TOGGLE's ordinal selects the switch
     * layout.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; parent is
        // still passed so the row gets its layout params.
        val view = { layout: Int -> inflater.inflate(layout, parent, false) }
        // The when covers every SettingsType value, so a new enum value will not compile until it
        // gets a branch here.
        return when (SettingsType.values()[viewType]) {
            SettingsType.HEADER -> HeaderViewHolder(view(R.layout.item_settings_header))
            SettingsType.LINE -> StaticViewHolder(view(R.layout.item_settings_line))
            SettingsType.DESCRIPTION -> DescriptionViewHolder(view(R.layout.item_settings_desc))
            SettingsType.WITH_IMAGE -> ImageViewHolder(view(R.layout.item_settings_image), listener)
            SettingsType.WITH_TEXT_BOLD -> TextBoldViewHolder(view(R.layout.item_settings_text_bold), listener)
            SettingsType.TOGGLE -> SwitchViewHolder(view(R.layout.item_settings_switch), listener)
            SettingsType.APPEARANCE -> AppearanceViewHolder(view(R.layout.item_settings_appearance), listener)
            SettingsType.TEXT_TO_SPEECH -> SpeechSpeedViewHolder(view(R.layout.item_settings_speech_speed), listener)
            SettingsType.SUBSCRIPTION -> SubscriptionViewHolder(view(R.layout.item_settings_subscription), listener)
            // Both types share the plain text row.
            SettingsType.WITH_TEXT, SettingsType.DEFAULT -> TextViewHolder(view(R.layout.item_settings_text), listener)
        }
    }

    /** A divider line: nothing to show from the item. */
    private class StaticViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(data: SettingItem) {}
    }

    /** A line of explanation under a setting. */
    private class DescriptionViewHolder(private val view: View) : BaseViewHolder(view) {
        override fun bind(data: SettingItem) {
            // An empty message falls back to the title; a message of only spaces is not empty and
            // is shown as is.
            view.findViewById<TextView>(R.id.txtDesc).text = data.message.ifEmpty { data.title }
        }
    }
}
