/*
 * The default consent-dialog factory, where each call returns a new MarketingDialogFragment.
 */
package sg.com.selsadex.loginmodule.dialogs.marketing

internal class MarketingDialogFactoryDefaultImpl : MarketingDialogFactory {
    override fun makeConsentDialog(): MarketingDialogFragment {
        return MarketingDialogFragment()
    }
}
