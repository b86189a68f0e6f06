/*
 * Turns a finished Kotlin Result into at most one reply on a Flutter MethodChannel.Result. A
 * success sends the value cast to a nullable String, a failure sends an error with a code and
 * message, and anything thrown while replying is sent as an error coded with the method name.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler11(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess)
          channelResult.success(result.getOrNull() as String?)
        result.exceptionOrNull()
          ?.let {
            if (it is AuthChannelException) {
              // An AuthChannelException keeps its own code; any other failure falls back to the
              // method name as the code.
              ErrorPairFactory(it.code, it.message)
            } else {
              ErrorPairFactory(method, it.message)
            }.let { (code, message) ->
              channelResult.error(code, message, null)
            }
          }
      } catch (throwable: Throwable) {
        channelResult.error(method, throwable.message, null)
      }
    }
  }
}
