/*
 * Pairs an unregister payload, a request id and a data string with a base request passed to
 * BaseRequest's constructor.
 */
package com.moengage.core.internal.model.network.registeration

import com.moengage.core.internal.model.network.BaseRequest

internal data class UnRegisterUserRequest(
    val baseRequest: BaseRequest, val requestId: String,
    val payload: UnRegisterUserPayload, val data: String
) : BaseRequest(baseRequest)
