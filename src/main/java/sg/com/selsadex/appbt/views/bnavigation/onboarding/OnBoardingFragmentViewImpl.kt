/*
 * Supplies the concrete widgets for the default view implementation. Each overridden extension
 * property looks up a text view by id inside the given root view on every access.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import sg.com.selsadex.appbt.R

@StabilityInferred(parameters = 0)
class OnBoardingFragmentViewImpl: DefaultOnBoardingFragmentViewImpl() {
    override val View.skipClick: View
        get() = this.findViewById<AppCompatTextView>(R.id.skipClick)

    override val View.welcomeClick: View
        get() = this.findViewById<AppCompatTextView>(R.id.welcomeClick)

    override val View.notiClick: View
        get() = this.findViewById<AppCompatTextView>(R.id.notiClick)
}
