/*
 * Exception carrying a non-null error code alongside its non-null message.
 */
package com.selsadex.flutter.flutter_sph_mobile.exception

class AuthChannelException(
    val code: String,
    override val message: String
) : Exception(message)
