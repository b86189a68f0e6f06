package com.moengage.core.model.authentication

import com.moengage.core.model.AccountMeta

/**
 * Class containing error data on Authentication Failure.
 */
data class AuthenticationError(
    val accountMeta: AccountMeta,

    /**
     * Type of Authentication for which the failure is being provided.
     */
    val type: AuthenticationType,

    /**
     * Type based data corresponding to the [type] providing additional information on the failure.
     */
    val data: ErrorData
)
