/*
 * Shows a regular section row, titled from the item's name, and forwards taps on the whole row to
 * an optional click listener.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.viewholders

import android.view.View
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnAdapterClickListener
import sg.com.selsadex.appbt.model.SectionItem

class SectionsViewHolder(private val view: View,private val clickListener: OnAdapterClickListener? = null)
	:SectionItemBaseViewHolder(view), View.OnClickListener{
	init {
		view.setOnClickListener(this)
	}
	override fun bind(data: SectionItem) {
		view.findViewById<GambitTextView>(R.id.textViewTitle).apply {
			text = data.name
		}
	}

	override fun onClick(v: View?) {
		// Passes layoutPosition so the listener can look up the item; with no listener, taps do
		// nothing.
		clickListener?.clicked(layoutPosition)
	}
}
