/*
 * Turns section-list actions observed through LiveData into menu view states. LoadSections becomes
 * LoadSectionsSuccess with the same list, and ShowError becomes Error with its throwable.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView

class SectionListActionObserver(
    private val menuView: MenuView
) : Observer<MenuView.SectionListAction> {

    /**
     * Any other action, such as ShowLoading, matches neither branch and leaves the view's state
     * unchanged.
     */
    override fun onChanged(sectionListAction: MenuView.SectionListAction) {
        if (sectionListAction is MenuView.SectionListAction.LoadSections) {
            val state = MenuView.State.LoadSectionsSuccess(sectionListAction.sections)
            menuView.changeState(state)
        } else if (sectionListAction is MenuView.SectionListAction.ShowError) {
            val state = MenuView.State.Error(sectionListAction.ex)
            menuView.changeState(state)
        }
    }
}
