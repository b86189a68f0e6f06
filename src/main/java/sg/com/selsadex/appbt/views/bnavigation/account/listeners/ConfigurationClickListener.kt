package sg.com.selsadex.appbt.views.bnavigation.account.listeners

/**
 * Buttons of the fingerprint configuration dialog.
 */
interface ConfigurationClickListener {
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
}
