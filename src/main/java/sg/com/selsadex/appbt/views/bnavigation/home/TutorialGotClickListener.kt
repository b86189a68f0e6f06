/*
 * On click, opens the tutorial dialog of the given use case, choosing the trigger screen from its
 * runtime type.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import android.view.View
import sg.com.selsadex.appbt.views.tutorial.AuthorTutorial
import sg.com.selsadex.appbt.views.tutorial.BookmarksTutorial
import sg.com.selsadex.appbt.views.tutorial.TriggerScreen
import sg.com.selsadex.appbt.views.tutorial.TutorialUseCase

class TutorialGotClickListener (private val tutorialUseCase: TutorialUseCase): View.OnClickListener  {
    override fun onClick(view: View?) {
        view?.let {
            // Only BookmarksTutorial and AuthorTutorial are matched; any other TutorialUseCase, or
            // a null view, makes the click do nothing.
            when (tutorialUseCase) {
                is BookmarksTutorial -> tutorialUseCase.showTutorialDialog(
                    view.context,
                    triggerScreen = TriggerScreen.BOOKMARKS
                )
                is AuthorTutorial -> tutorialUseCase.showTutorialDialog(
                    view.context,
                    triggerScreen = TriggerScreen.AUTHOR
                )
            }
        }
    }
}
