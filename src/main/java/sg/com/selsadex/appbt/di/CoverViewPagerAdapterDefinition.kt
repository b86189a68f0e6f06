/*
 * Builds a CoverViewPagerAdapter only from caller parameters, a Fragment at index 0 and a list of
 * publications at index 1, with no scope lookups.
 */
package sg.com.selsadex.appbt.di

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters.CoverViewPagerAdapter

internal object CoverViewPagerAdapterDefinition : Function2<Scope, ParametersHolder, CoverViewPagerAdapter> {
    /**
     * elementAt checks the value only against List::class, so the Publication element type is not
     * verified here.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): CoverViewPagerAdapter {
        // Parameter order is fixed: the Fragment first, the list of publications second.
        return CoverViewPagerAdapter(holder.component1<Fragment>(), holder.elementAt<List<Publication>>(1, List::class))
    }
}
