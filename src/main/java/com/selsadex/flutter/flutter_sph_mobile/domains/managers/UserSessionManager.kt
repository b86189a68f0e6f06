/*
 * Keeps one shared user payload and merges partial updates into it, so callers change only the
 * fields they pass. The userPayload property reads or replaces the payload whole, while
 * updateUserPayload merges through mergePayload inside updateAndGet.
 */
package com.selsadex.flutter.flutter_sph_mobile.domains.managers

import com.selsadex.flutter.flutter_sph_mobile.models.UserPayload

import java.util.concurrent.atomic.AtomicReference

class UserSessionManager {
    // AtomicReference is used to ensure all userPayload updates follow atomic operations
    private val userPayloadRef = AtomicReference<UserPayload?>(null)
    var userPayload: UserPayload?
        get() = userPayloadRef.get()
        set(value) = userPayloadRef.set(value)

    /**
     * A null argument keeps the stored value, so this cannot clear a field; assign userPayload for
     * that.
     */
    fun updateUserPayload(
        userType: String? = null,
        visitorId: String? = null,
        deviceId: String? = null,
        svc: String? = null,
        visitorCategory: String? = null
    ) {
        // updateAndGet may rerun this lambda under contention, so the merge must stay free of side
        // effects.
        userPayloadRef.updateAndGet { current ->
            mergePayload(
                userType,
                visitorId,
                deviceId,
                svc,
                visitorCategory,
                current
            )
        }
    }

    companion object {
        fun mergePayload(
            userType: String?,
            visitorId: String?,
            deviceId: String?,
            svc: String?,
            visitorCategory: String?,
            payload: UserPayload?,
        ): UserPayload {
            // With nothing stored, merging only visitorId "v1" yields the UserPayload() defaults
            // plus visitorId v1.
            val current = payload ?: UserPayload()
            return current.copy(
                userType = userType ?: current.userType,
                visitorId = visitorId ?: current.visitorId,
                deviceId = deviceId ?: current.deviceId,
                svc = svc ?: current.svc,
                visitorCategory = visitorCategory ?: current.visitorCategory
            )
        }
    }
}
