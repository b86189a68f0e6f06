package com.selsadex.mysph_mobile.exception

/**
 * Exception thrown when authentication channel operations fail.
 */
class AuthChannelException(
    val code: String,
    override val message: String
) : Exception(message)
