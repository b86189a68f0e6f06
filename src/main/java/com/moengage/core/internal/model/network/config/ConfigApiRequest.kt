package com.moengage.core.internal.model.network.config

import com.moengage.core.internal.model.network.BaseRequest

/**
 * Request used in the network call to fetch the remote Config.
 */
class ConfigApiRequest(baseRequest: BaseRequest, val payload: ConfigPayload) :
    BaseRequest(baseRequest)
