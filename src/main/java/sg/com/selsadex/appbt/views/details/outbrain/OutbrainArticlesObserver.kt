/*
 * Forwards each observed recommendation action to the article details view as the matching state,
 * so the view only ever sees its own state types.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentView

class OutbrainArticlesObserver(val view: ArticleDetailsFragmentView) :
    Observer<OutbrainActions> {

    override fun onChanged(actions: OutbrainActions) {
        // Any action other than success or failure leaves the view's state unchanged.
        when (actions) {
            is OutbrainActions.Success -> {
                view.changeState(
                    ArticleDetailsFragmentView.OutbrainState.Success(
                        actions.list
                    )
                )
            }
            is OutbrainActions.Failure -> {
                view.changeState(ArticleDetailsFragmentView.OutbrainState.Failure(actions.error))
            }
            else -> {
            }
        }
    }
}
