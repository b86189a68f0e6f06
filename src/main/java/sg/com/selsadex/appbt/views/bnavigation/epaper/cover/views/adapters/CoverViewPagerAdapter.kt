package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverFragment
import sg.com.selsadex.network.model.Publication

/** One cover page per publication; pages are tagged "f" + position in the parent's child fragments. */
class CoverViewPagerAdapter(fragment: Fragment, private val publications: List<Publication>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = publications.size

    override fun createFragment(position: Int): Fragment = CoverFragment.newInstance(publications[position])
}
