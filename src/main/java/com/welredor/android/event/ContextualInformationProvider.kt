/*
 * Declares how contextual information is fetched for a URL, as a suspend call or as an RxJava
 * Single wrapping it, and exposes cohort and ad-activation lists as flows.
 */
package com.welredor.android.event

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ContextualInformation
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.rxSingle

interface ContextualInformationProvider {
    suspend fun contextualInformation(url: String, eventProperties: EventProperties?): ContextualInformation
    /**
     * Default bridge: each subscription runs the suspend call inside rxSingle.
     */
    fun contextualInformationSingle(
        url: String,
        eventProperties: EventProperties?
    ): Single<ContextualInformation> = rxSingle {
        contextualInformation(url, eventProperties)
    }

    val cohorts: Flow<List<String>>
    val appNexusActivations: Flow<List<String>>
    val googleAdManagerActivations: Flow<List<String>>
}
