/*
 * The menu's view model. Sections load once, in init, through SectionsListObserver; the locale is
 * read from and written to SwitchLocaleUseCase. The login state comes from LoginManager, whose
 * login and logout callbacks report back through the LogoutSettingListener methods. Each kind of
 * update has its own LiveData with an observe method, and one-off navigation goes through a
 * SingleLiveEvent.
 */
package sg.com.selsadex.appbt.views.bnavigation.menu

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import sg.com.selsadex.appbt.domains.SingleLiveEvent
import sg.com.selsadex.appbt.domains.friendlyMessage
import sg.com.selsadex.appbt.domains.usecases.GetMenuSectionsUseCase
import sg.com.selsadex.appbt.domains.usecases.SwitchLocaleUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.ActionType
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.LogoutSettingListener
import sg.com.selsadex.appbt.views.bnavigation.account.login.SettingsPageLoginCallback
import sg.com.selsadex.appbt.views.bnavigation.account.login.SettingsPageLogoutCallback
import sg.com.selsadex.appbt.views.bnavigation.menu.observers.SectionsListObserver
import sg.com.selsadex.loginmodule.LoginManager

/**
 * The menu tab's state: its sections (loaded once, when the view model is made), the chosen
 * locale, the logged-in user's name and the logout progress.
 */
class MenuViewModel(
    getMenuSectionsUseCase: GetMenuSectionsUseCase,
    private val switchLocaleUseCase: SwitchLocaleUseCase,
    private val loginManager: LoginManager,
    private val analyticManager: MenuAnalyticManager
) : ViewModel(), LogoutSettingListener {

    /**
     * Each LiveData is private and exposed only through its observe method, so only this class
     * sets values.
     */
    private val sectionListAction = MutableLiveData<MenuView.SectionListAction>()
    private val localeAction = MutableLiveData<MenuView.LocaleAction>()
    private val userName = MutableLiveData<String?>()
    private val actionType = MutableLiveData<ActionType>()

    /** One-off commands the fragment carries out (opening the login screen). */
    val commandForMenuFragmentLiveData = SingleLiveEvent<ActionType>()

    /**
     * Both callbacks report back to this view model; they take effect only after setupLogin
     * registers them.
     */
    private val loginCallback = SettingsPageLoginCallback(this)
    private val logoutCallback = SettingsPageLogoutCallback(this)

    /**
     * Runs once per view model, so a screen recreation that keeps it sends no new screen view and
     * does not reload the sections.
     */
    init {
        analyticManager.sendScreenView()
        getMenuSectionsUseCase(SectionsListObserver(sectionListAction))
    }

    fun loadDefaultLocale() {
        // Emits the stored locale, so the switch shows it without writing anything back.
        localeAction.value = MenuView.LocaleAction.SwitchLocale(switchLocaleUseCase.locale)
    }

    fun switchLocale(deviceLocale: MenuView.DeviceLocale) {
        // The locale is stored before it is emitted, so observers and later loadDefaultLocale
        // calls agree.
        switchLocaleUseCase.locale = deviceLocale
        localeAction.value = MenuView.LocaleAction.SwitchLocale(deviceLocale)
    }

    /** Logged in: logs out; logged out: asks the fragment to open the login screen. */
    fun handleLoginClick() {
        // A logout sends no analytics event here. Its progress and outcome come back through the
        // registered callbacks to showLogoutProgressDialog, showLogoutError and updateLogin.
        if (loginManager.isUserLoggedIn()) {
            loginManager.logoutUser()
        } else {
            analyticManager.sendLoginClickEvent()
            // A SingleLiveEvent, so the login screen opens once per click rather than again when
            // an observer returns.
            commandForMenuFragmentLiveData.value = ActionType.LaunchLoginActivity
        }
    }

    fun setupLogin() {
        // Must be paired with tearDownLogin; otherwise the callbacks stay registered with
        // LoginManager.
        loginManager.add(loginCallback)
        loginManager.add(logoutCallback)
    }

    fun tearDownLogin() {
        loginManager.remove(loginCallback)
        loginManager.remove(logoutCallback)
    }

    fun updateLoginStatus() {
        // Null when logged out, which tells observers to hide the user row.
        userName.value = if (loginManager.isUserLoggedIn()) loginManager.userSession.getUsername() else null
    }

    fun observeSectionListAction(lifecycle: LifecycleOwner, observer: Observer<MenuView.SectionListAction>) {
        sectionListAction.observe(lifecycle, observer)
    }

    fun observeLocaleAction(lifecycle: LifecycleOwner, observer: Observer<MenuView.LocaleAction>) {
        localeAction.observe(lifecycle, observer)
    }

    fun observeUserName(lifecycle: LifecycleOwner, observer: Observer<String?>) {
        userName.observe(lifecycle, observer)
    }

    fun observeActionType(lifecycle: LifecycleOwner, observer: Observer<ActionType>) {
        actionType.observe(lifecycle, observer)
    }

    override fun updateLogin() {
        // A login or logout reported by the callbacks simply re-reads the login state.
        updateLoginStatus()
    }

    override fun showLogoutProgressDialog(isShow: Boolean) {
        // isShow is passed on as is, so observers both show and hide the progress through the same
        // action.
        actionType.value = ActionType.Loading(isShow)
    }

    override fun showLogoutError(error: Throwable) {
        // Only friendlyMessage's text reaches the view, not the Throwable.
        actionType.value = ActionType.LogoutError(error.friendlyMessage())
    }
}
