/*
 * Gives the base parent view a list with a single publication and a pager adapter fetched from
 * Koin, with the fragment and that list as parameters.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import androidx.fragment.app.Fragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters.CoverViewPagerAdapter
import sg.com.selsadex.network.model.Publication

internal class CoverParentViewImpl(val fragment: Fragment)
    : BaseCoverParentView(fragment), KoinComponent {
    /**
     * A getter, so each read asks Koin again and may get a new adapter.
     */
    override val coverViewPagerAdapter: CoverViewPagerAdapter get() {
        return get {
            parametersOf(fragment, publications)
        }
    }

    override val publications: List<Publication>
        get() = listOf(
            Publication.StraitsTimes(),
        )
}
