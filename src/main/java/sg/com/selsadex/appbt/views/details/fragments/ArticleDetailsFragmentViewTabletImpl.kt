/*
 * Tablet variant of the article details fragment view. Inflation builds the root layout and hands
 * it to a tablet display object. It then runs the inherited scroll, list and paywall setup, and
 * tutorial requests go to that display.
 */
package sg.com.selsadex.appbt.views.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.views.tutorial.TutorialUseCase
import sg.com.selsadex.loginmodule.LoginManager

class ArticleDetailsFragmentViewTabletImpl(
    loginManager: LoginManager,
    lifecycleOwner: LifecycleOwner) : ArticleDetailsFragmentViewImpl(loginManager, lifecycleOwner) {

    /**
     * Both use cases are resolved lazily from Koin and are told apart only by their qualifier
     * names.
     */
    private val articleTutorialUseCase: TutorialUseCase by inject(named("article"))
    private val authorTutorialUseCase: TutorialUseCase by inject(named("author"))

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_article_details, container, false)
        rootView?.let {
            // detailsDisplay is set only when inflation yields a view; if it stays null,
            // showTutorial does nothing through the safe call.
            detailsDisplay = ArticleDetailsDisplayTabletImpl(this, it, this, ProductConfig.webUrl)
        }
        // These setup calls run after detailsDisplay is assigned.
        setupNestedScrollView()
        setupRecyclerView()
        updatePaywallDisplay()
        return rootView
    }

    override fun showTutorial(){
        detailsDisplay?.showTutorial()
    }

}
