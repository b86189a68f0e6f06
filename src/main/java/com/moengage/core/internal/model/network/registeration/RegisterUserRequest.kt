/*
 * Carries one user registration call: a device data payload, a request id and a data string, with
 * the base request handed to BaseRequest's constructor.
 */
package com.moengage.core.internal.model.network.registeration

import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.model.network.data.DeviceDataPayload

internal data class RegisterUserRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val payload: DeviceDataPayload,
    val data: String,
) : BaseRequest(baseRequest)
