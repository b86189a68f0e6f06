package sg.com.selsadex.appbt.views.bnavigation.menu.listeners

import sg.com.selsadex.appbt.model.SectionItem

/** A tap on a section row of the menu that opens it. */
interface OnSectionClickListener {
    fun onItemClicked(item: SectionItem)
}
