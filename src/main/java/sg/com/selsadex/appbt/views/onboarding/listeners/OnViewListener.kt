package sg.com.selsadex.appbt.views.onboarding.listeners

/** The onboarding pages' actions: continue, notification choice, subscribe, login and the legal links. */
interface OnViewListener {
    fun continueClicked()
    fun notificationClicked(enable: Boolean)
    fun subscribeClicked()
    fun loginClicked()
    fun tncClicked()
    fun privacyClicked()
}
