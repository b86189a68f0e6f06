package sg.com.selsadex.appbt.views.bnavigation.home

/** The home screen's load state. */
sealed class HomeAction {
    object Loading : HomeAction()
}
