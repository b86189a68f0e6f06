package sg.com.selsadex.appbt.views.details.fragments

import android.view.View
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.views.tutorial.TutorialUseCase
import sg.com.selsadex.appbt.views.webView.WebViewStateObserver

/**
 * The tablet article page's display (ArticleDetailsFragmentViewTabletImpl.detailsDisplay), made for
 * its root view; of its members the page calls only showTutorial. The view, state observer and web
 * url are what the page hands it.
 */
class ArticleDetailsDisplayTabletImpl(
    view: ArticleDetailsFragmentView,
    private val rootView: View,
    observer: WebViewStateObserver,
    webUrl: String
) : KoinComponent {

    private val articleTutorialUseCase: TutorialUseCase by inject(named("article"))

    /** The article page's one-time tutorial over this page. */
    fun showTutorial() {
        articleTutorialUseCase.showTutorialDialog(rootView.context)
    }
}
