package sg.com.selsadex.appbt.views.details.fragments.listeners

import androidx.fragment.app.Fragment
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragment

/** Subscribe taps from the article's web view: sends the subscribe click analytics when on an article. */
open class BaseArticleWebViewSubscribeClickListener {
    open fun onSubscribeClicked(fragment: Fragment) {
        if (fragment is ArticleDetailsFragment) {
            fragment.sendSubscribeClickAnalytics()
        }
    }
}
