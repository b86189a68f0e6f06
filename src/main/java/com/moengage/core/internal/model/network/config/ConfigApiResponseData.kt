package com.moengage.core.internal.model.network.config

/**
 * Contains the data in the Success Response from the Config API.
 *
 */
@JvmInline
value class ConfigApiResponseData(val data: String)
