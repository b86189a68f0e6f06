/*
 * Holds a single IAPLinker in an atomic slot and pushes user analytics fields into its config.
 * With an analytics provider set, the linker's analytics map is rebuilt from the provider on each
 * call of the map function. Without one, each update writes a fixed snapshot of the given payload.
 * initOnce must run before analytics calls, since updates made while no linker is stored are
 * dropped, not queued.
 */
package com.selsadex.flutter.flutter_sph_mobile.usecase.impl

import com.selsadex.flutter.flutter_sph_mobile.models.UserPayload
import com.selsadex.flutter.flutter_sph_mobile.usecase.IAPLinkerUseCase
import java.util.concurrent.atomic.AtomicReference
import sg.com.selsadex.platform.android.iaplinker.IAPLinker

internal class IAPLinkerUseCaseImpl : IAPLinkerUseCase {
    private val ref = AtomicReference<IAPLinker?>(null)
    /**
     * Volatile so a provider set on one thread is seen by update calls on another.
     */
    @Volatile
    private var analyticsProvider: (() -> UserPayload?)? = null

    override fun initOnce(configure: IAPLinker) {
        // compareAndSet keeps the first instance; later calls are silently ignored until clear()
        // empties the slot.
        ref.compareAndSet(null, configure)
    }

    override fun getOrNull(): IAPLinker? = ref.get()

    override fun require(): IAPLinker = ref.get()
        ?: throw IllegalStateException("IAPLinker not configured")

    override fun isConfigured(): Boolean = ref.get() != null

    override fun clear() {
        ref.set(null)
    }

    override fun setAnalyticsDataProvider(userPayload: () -> UserPayload?) {
        analyticsProvider = userPayload
        installAnalyticsData()
    }

    override fun updateAnalyticsByUserPayload(userPayload: UserPayload?) {
        // Once a provider exists, the passed payload is ignored and the provider-backed map is
        // reinstalled; the payload is written only when no provider is set.
        analyticsProvider?.let { installAnalyticsData() } ?:
        getOrNull()?.updateConfig {
            // All four keys are always present; a null payload or null field becomes an empty
            // string, so a null payload gives four empty values.
            appAnalyticsDataMap = {
                mapOf(
                    "deviceId" to (userPayload?.deviceId ?: ""),
                    "visitorId" to (userPayload?.visitorId ?: ""),
                    "visitorCategory" to (userPayload?.visitorCategory ?: ""),
                    "svc" to (userPayload?.svc ?: "")
                )
            }
        }
    }

    private fun installAnalyticsData() {
        analyticsProvider?.let { provider ->
            getOrNull()?.updateConfig {
                // The provider runs inside the map function, not at install time, so the map
                // reflects the user data current whenever the linker calls it.
                appAnalyticsDataMap = {
                    val u = provider.invoke()
                    mapOf(
                        "deviceId" to (u?.deviceId ?: ""),
                        "visitorId" to (u?.visitorId ?: ""),
                        "visitorCategory" to (u?.visitorCategory ?: ""),
                        "svc" to (u?.svc ?: "")
                    )
                }
            }
        }
    }
}
