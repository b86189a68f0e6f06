package sg.com.selsadex.appbt.views.bnavigation.play

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.databinding.FragmentPlaySectionSecondaryBinding
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.network.model.Section

/** A play section page whose section has subsections: one tab and one media feed per subsection. */
class PlaySectionSecondaryFragment : BaseFragment() {

    private val viewModel: PlaySectionSecondaryViewModel by viewModel {
        parametersOf(arguments?.getParcelable<Section>(SectionFeedFragment.KEY_SECTION) ?: Section())
    }
    private var binding: FragmentPlaySectionSecondaryBinding? = null
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPlaySectionSecondaryBinding.inflate(inflater, container, false)
        this.binding = binding
        viewModel.observeSectionList(viewLifecycleOwner) { list ->
            // The subsections' feeds are the play section's second level.
            val adapter = object : PlaySectionViewPagerAdapter(this, list) {
                override val sectionFeedFragmentType: SectionFragmentType
                    get() = SectionFragmentType.BH_PLAY_SEC_FRAGMENT
            }
            binding.viewPager.adapter = adapter
            mediator?.detach()
            mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.customView = adapter.getTabCustomView(position)
            }.apply { attach() }
        }
        viewModel.load(arguments?.getParcelableArrayList<SectionItem>(KEY_SUBSECTIONS) ?: emptyList())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.configureAnalytic()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mediator?.detach()
        mediator = null
        binding = null
    }

    companion object {
        const val KEY_SUBSECTIONS = "views.play.key_subsections"

        fun newInstance(
            section: Section,
            subsections: List<SectionItem>,
            type: FeedType,
            childPosition: Int,
            fragmentType: SectionFragmentType
        ): PlaySectionSecondaryFragment {
            val fragment = PlaySectionSecondaryFragment()
            fragment.arguments = SectionFeedFragment.createSectionBundle(section, type).apply {
                putParcelableArrayList(KEY_SUBSECTIONS, ArrayList(subsections))
                putInt(SectionFeedFragment.KEY_POSITION, childPosition)
                putSerializable(SectionFeedFragment.KEY_FRAGMENT_TYPE, fragmentType)
            }
            return fragment
        }
    }
}
