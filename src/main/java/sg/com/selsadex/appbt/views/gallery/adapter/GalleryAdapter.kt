/*
 * Builds one GalleryFragment page per GalleryMedia for a fragment pager, using its own copy of the
 * list; setList replaces that copy and notifies the pager that the data changed.
 */
package sg.com.selsadex.appbt.views.gallery.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.views.gallery.fragments.GalleryFragment

class GalleryAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val list = ArrayList<GalleryMedia>()

    override fun getItem(position: Int): Fragment {
        val dummy = GalleryMedia()
        // A position outside the list gets a page built from a fresh default GalleryMedia instead
        // of throwing.
        val item = if (position in 0 until list.size) list[position] else dummy
        return GalleryFragment.newInstance(item)
    }

    override fun getCount() = list.size

    fun setList(list: List<GalleryMedia>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun getList(): List<GalleryMedia> = list
}
