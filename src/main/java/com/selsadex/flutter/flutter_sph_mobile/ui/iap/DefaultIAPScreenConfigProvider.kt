package com.selsadex.flutter.flutter_sph_mobile.ui.iap

import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters

/**
 * Default implementation of [IAPScreenConfigProvider] interface.
 */
class DefaultIAPScreenConfigProvider : IAPScreenConfigProvider {
    override fun setupParameters() = btPromptScreenParameters()

    /**
     * productId and productTitle are not used. The purchase flow gets the same parameters as
     * setup.
     */
    override fun purchaseFlowParameters(productId: String, productTitle: String): IAPScreenParameters {
        return btPromptScreenParameters()
    }

    private fun btPromptScreenParameters(): IAPScreenParameters {
        return IAPScreenParameters(
            loginScreenConfig = defaultLoginScreenConfig(),
            linkPromptScreenConfig = defaultLinkPromptScreenConfig(),
            successScreenConfig = defaultSuccessScreenConfig(),
            errorScreenConfig = defaultErrorScreenConfig(),
            networkErrorScreenConfig = defaultNetworkErrorScreenConfig()
        )
    }

    /**
     * This differs from btPromptScreenParameters only in its login screen config.
     */
    override fun verifyFlowParameters(): IAPScreenParameters {
        return IAPScreenParameters(
            loginScreenConfig = defaultLoginVerifyFlowScreenConfig(),
            linkPromptScreenConfig = defaultLinkPromptScreenConfig(),
            successScreenConfig = defaultSuccessScreenConfig(),
            errorScreenConfig = defaultErrorScreenConfig(),
            networkErrorScreenConfig = defaultNetworkErrorScreenConfig()
        )
    }
}
