/*
 * Sends a finished Result back over a Flutter MethodChannel.Result once, as a Boolean on success
 * or as an error on failure. AuthChannelException failures keep their own code, and others use the
 * method name.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler2(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,
 ) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        // A null or non-Boolean success value makes the cast throw, which the catch turns into an
        // error coded with the method name.
        if (result.isSuccess) channelResult.success(result.getOrNull() as Boolean)
        result.exceptionOrNull()?.let {
          if (it is AuthChannelException) {
            ErrorPairFactory(it.code, it.message)
          } else {
            ErrorPairFactory(method, it.message)
          }.let { (code, message) ->
            channelResult.error(code, message, null)
          }
        }
      } catch (throwable: Throwable) {
        channelResult.error(
          method,
          throwable.message,
          null
        )
      }
    }
  }
}
