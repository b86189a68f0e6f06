package sg.com.selsadex.loginmodule.dialogs.marketing

/**
 * Builds the marketing-consent dialog shown after a web login.
 */
interface MarketingDialogFactory {
    fun makeConsentDialog(): MarketingDialogFragment
}
