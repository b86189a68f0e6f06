package sg.com.selsadex.appbt.di

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters.CoverViewPagerAdapter

internal object KoinModuleKtCoverModule15 : Function2<Scope, ParametersHolder, CoverViewPagerAdapter> {
    override fun invoke(scope: Scope, holder: ParametersHolder): CoverViewPagerAdapter {
        // Parameter order is fixed: the Fragment first, the list second. At runtime only List is
        // checked, not the String element type.
        return CoverViewPagerAdapter(holder.component1<Fragment>(), holder.elementAt<List<String>>(1, List::class))
    }
}
