package com.selsadex.flutter.flutter_sph_mobile.ui.iap

import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters

/**
 * Interface representing possible [IAPScreenParameters] definitions used in IAP flow.
 */
interface IAPScreenConfigProvider {
    /**
     * Method to provide [IAPScreenParameters] for `IAP library setup` flow.
     */
    fun setupParameters(): IAPScreenParameters

    /**
     * Method to provide [IAPScreenParameters] for `purchase new subscription` flow.
     *
     * @param productId the dedicated productId of paid product to subscribe
     * @param productTitle the dedicated title of paid product displayed
     */
    fun purchaseFlowParameters(productId: String, productTitle: String): IAPScreenParameters

    /**
     * Method to provide [IAPScreenParameters] for `restore paid subscription` flow.
     */
    fun verifyFlowParameters(): IAPScreenParameters
}
