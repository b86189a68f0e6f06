package com.selsadex.flutter.flutter_sph_mobile.usecase

import com.selsadex.flutter.flutter_sph_mobile.models.UserPayload
import sg.com.selsadex.platform.android.iaplinker.IAPLinker

interface IAPLinkerUseCase {
    /** init once */
    fun initOnce(configure: IAPLinker)

    /** return null if not configured */
    fun getOrNull(): IAPLinker?

    /** throw exception if not configured */
    fun require(): IAPLinker

    fun isConfigured(): Boolean

    /** clear stored */
    fun clear()

    /**
     * When a provider is set, update calls read from it and ignore the payload passed in.
     */
    fun setAnalyticsDataProvider(provider: () -> UserPayload?)

    fun updateAnalyticsByUserPayload(userPayload: UserPayload?)
}
