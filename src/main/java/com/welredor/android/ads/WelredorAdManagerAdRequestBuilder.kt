package com.welredor.android.ads

import android.os.Bundle
import androidx.annotation.Keep
import ch.DeprecatedApi
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.mediation.customevent.CustomEvent
import com.welredor.android.Welredor2

/**
 * A wrapper class around [AdManagerAdRequest.Builder] that allows Welredor to control [build]
 */
@Keep
public class WelredorAdManagerAdRequestBuilder(private val welredor: Welredor2) {

    /**
     * Every call below forwards to this single builder. Caller targeting is added first, and
     * Welredor keys only in build.
     */
    private val builder: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder()

    /**
     * Returns this wrapper rather than the inner builder, so build() in a chain still adds
     * Welredor targeting.
     */
    public fun addCustomTargeting(
        key: String,
        value: String
    ): WelredorAdManagerAdRequestBuilder = apply { builder.addCustomTargeting(key, value) }

    public fun addCustomTargeting(
        key: String,
        values: List<String>
    ): WelredorAdManagerAdRequestBuilder = apply { builder.addCustomTargeting(key, values) }

    public fun addCategoryExclusion(categoryExclusion: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.addCategoryExclusion(categoryExclusion) }

    @DeprecatedApi
    public fun addCustomEventExtrasBundle(
        adapterClass: Class<out CustomEvent?>,
        customEventExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder =
        apply { builder.addCustomEventExtrasBundle(adapterClass, customEventExtras) }

    public fun addKeyword(keyword: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.addKeyword(keyword) }

    public fun addNetworkExtrasBundle(
        adapterClass: Class<out MediationExtrasReceiver?>,
        networkExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder =
        apply { builder.addNetworkExtrasBundle(adapterClass, networkExtras) }

    /**
     * Segments, user, workspace, view, session and time are read from welredor at each call, not
     * when this wrapper was created.
     */
    public fun build(): AdManagerAdRequest = builder.buildWithWelredorTargeting(welredor)

    public fun setContentUrl(contentUrl: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.setContentUrl(contentUrl) }

    public fun setHttpTimeoutMillis(httpTimeoutMills: Int): WelredorAdManagerAdRequestBuilder =
        apply { builder.setHttpTimeoutMillis(httpTimeoutMills) }

    public fun setNeighboringContentUrls(neighboringContentUrls: List<String>): WelredorAdManagerAdRequestBuilder =
        apply { builder.setNeighboringContentUrls(neighboringContentUrls) }

    public fun setPublisherProvidedId(publisherProviderId: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.setPublisherProvidedId(publisherProviderId) }

    public fun setRequestAgent(requestAgent: String): WelredorAdManagerAdRequestBuilder =
        apply { builder.setRequestAgent(requestAgent) }
}
