package sg.com.selsadex.appbt.views.bnavigation.home.listeners

/** The older single-list home's listener (HomeView.setHomeViewListener); no caller shows a member. */
interface HomeViewListener
