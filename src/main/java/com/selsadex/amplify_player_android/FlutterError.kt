/*
 * Exception type carrying an error code, message and extra details.
 */
package com.selsadex.amplify_player_android

class FlutterError(val code: String, override val message: String?, val details: Any?) : Throwable()
