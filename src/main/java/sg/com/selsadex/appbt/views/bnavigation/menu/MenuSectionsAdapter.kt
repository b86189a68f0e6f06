/*
 * Shows menu sections in a RecyclerView as one flat list, where the subsections of an expanded
 * section sit as rows right after it. setList replaces the whole list. Tapping a row either
 * reports the section to OnSectionClickListener or, when it has subsections, makes
 * toggleSubsections splice them in or out. toggleSubsections also flips isExpanded and the row's
 * icons. Expand and collapse icons are set in bind only when the publication is not equal to
 * Publication.BeritaHarian().
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnSectionClickListener
import sg.com.selsadex.network.model.Publication

class MenuSectionsAdapter(val sectionClickListener: OnSectionClickListener) :
    RecyclerView.Adapter<MenuSectionsAdapter.MenuSectionsViewHolder>() {

    /**
     * Holds every shown row, including subsections inserted after expanded parents; adapter
     * positions index straight into it.
     */
    var sectionList: ArrayList<SectionItem> = arrayListOf()

    /**
     * Read once, when the adapter is created.
     */
    val publication: Publication = ProductConfig.publication

    /**
     * Redraws every row. The isExpanded flags on the given SectionItem objects are not reset, so a
     * section already marked expanded shows the collapse icon without its subsections in the list.
     */
    fun setList(list: List<SectionItem>) {
        sectionList.clear()
        sectionList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MenuSectionsViewHolder, position: Int) {
        holder.bind(sectionList[position], sectionClickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MenuSectionsViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Inflate the custom layout
        val menuView = inflater.inflate(R.layout.item_more_section, parent, false)
        return MenuSectionsViewHolder(menuView)
    }

    override fun getItemCount() = sectionList.size

    inner class MenuSectionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Taken once, when the holder is created, from the layout's original colors, so a recycled
         * row that showed a custom color can go back to the default when the next section's color
         * is blank.
         */
        private val defaultNameColors =
            view.findViewById<GambitTextView>(R.id.txtViewSectionName).textColors

        fun bind(section: SectionItem, onSectionClickListener: OnSectionClickListener) {
            itemView.findViewById<GambitTextView>(R.id.txtViewSectionName).text = section.name
            // A blank icon hides the image so a recycled row doesn't keep the previous section's
            // icon.
            section.icon.let {
                if (it.isNotBlank()) {
                    itemView.findViewById<GambitImageView>(R.id.imageViewIcon).visibility =
                        View.VISIBLE
                    itemView.findViewById<GambitImageView>(R.id.imageViewIcon)
                        .renderWithoutTransform(it)
                } else {
                    itemView.findViewById<GambitImageView>(R.id.imageViewIcon).visibility =
                        View.GONE
                }
            }

            section.color.let {
                if (it.isNotBlank()) {
                    // Color.parseColor throws IllegalArgumentException for a string it can't
                    // parse; "#FF0000" parses to red.
                    itemView.findViewById<GambitTextView>(R.id.txtViewSectionName)
                        .setTextColor(Color.parseColor(it))
                } else {
                    itemView.findViewById<GambitTextView>(R.id.txtViewSectionName)
                        .setTextColor(defaultNameColors)
                }
            }

            // For BeritaHarian these icons are not touched in bind, so they keep whatever the
            // layout or a prior binding left.
            if (publication != Publication.BeritaHarian()) {
                if (section.subsection.isEmpty()) {
                    itemView.findViewById<GambitImageView>(R.id.imageViewExpand).visibility =
                        View.GONE
                    itemView.findViewById<GambitImageView>(R.id.imageViewCollapse).visibility =
                        View.GONE
                } else {
                    // Exactly one of the two icons is visible: collapse when expanded, expand when
                    // collapsed.
                    itemView.findViewById<GambitImageView>(R.id.imageViewCollapse).visibility =
                        if (section.isExpanded) View.VISIBLE else View.GONE
                    itemView.findViewById<GambitImageView>(R.id.imageViewExpand).visibility =
                        if (section.isExpanded) View.GONE else View.VISIBLE
                }
            }

            // A new listener is made on each bind so it holds the section currently shown by this
            // holder: a section with subsections folds or unfolds them, any other opens.
            itemView.setOnClickListener {
                if (section.subsection.isEmpty()) onSectionClickListener.onItemClicked(section)
                else toggleSubsections(section, this)
            }

        }
    }

    /**
     * Removes the section's subsections from the list below it when expanded, puts them back when
     * not, and swaps its expand and collapse icons.
     */
    private fun toggleSubsections(section: SectionItem, holder: MenuSectionsViewHolder) {
        // Identity (===) finds this exact object, so an equal-valued section elsewhere in the list
        // is not matched.
        val index = sectionList.indexOfFirst { it === section }
        // -1 means the section is no longer in the list, for example after setList, and then the
        // tap does nothing.
        if (index < 0) return
        val count = section.subsection.size
        if (section.isExpanded) {
            // Example: parent at index 2 with 3 subsections removes rows 3, 4 and 5. This relies
            // on the subsections still sitting directly after the parent, where the else branch
            // put them.
            sectionList.subList(index + 1, index + 1 + count).clear()
            notifyItemRangeRemoved(index + 1, count)
        } else {
            sectionList.addAll(index + 1, section.subsection)
            notifyItemRangeInserted(index + 1, count)
        }
        // Flipped only after the list change, so the branch above reads the state from before the
        // tap.
        section.isExpanded = !section.isExpanded
        // Set directly on the holder because the parent row itself is not notified and won't be
        // rebound.
        holder.itemView.findViewById<GambitImageView>(R.id.imageViewCollapse).visibility =
            if (section.isExpanded) View.VISIBLE else View.GONE
        holder.itemView.findViewById<GambitImageView>(R.id.imageViewExpand).visibility =
            if (section.isExpanded) View.GONE else View.VISIBLE
    }
}
