/*
 * Builds a CoverView from a Fragment supplied by the caller and a CoverErrorHandler taken from the
 * scope.
 */
package sg.com.selsadex.appbt.di

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverErrorHandler
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewImpl

internal object CoverViewDefinition : Function2<Scope, ParametersHolder, CoverView> {
    override fun invoke(scope: Scope, holder: ParametersHolder): CoverView {
        // The null qualifier and null parameters select the unnamed CoverErrorHandler binding, so
        // one must be registered when this runs.
        return CoverViewImpl(holder.component1<Fragment>(), scope.get<CoverErrorHandler>(null, null))
    }
}
