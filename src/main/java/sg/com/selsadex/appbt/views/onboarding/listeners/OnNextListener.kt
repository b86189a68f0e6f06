package sg.com.selsadex.appbt.views.onboarding.listeners

/** Told when the onboarding view has moved past its current page. */
interface OnNextListener {
    fun onNext()
}
