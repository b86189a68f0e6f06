/*
 * Builds a CoverParentView by wrapping the Fragment passed as the request's first parameter in a
 * CoverParentViewImpl, so nothing is looked up from the scope.
 */
package sg.com.selsadex.appbt.di

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverParentView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverParentViewImpl

internal object CoverParentViewDefinition : Function2<Scope, ParametersHolder, CoverParentView> {
    override fun invoke(scope: Scope, holder: ParametersHolder): CoverParentView {
        return CoverParentViewImpl(holder.component1<Fragment>())
    }
}
