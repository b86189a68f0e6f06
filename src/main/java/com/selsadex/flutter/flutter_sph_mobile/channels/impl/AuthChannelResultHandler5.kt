/*
 * Relays a finished Result to a Flutter MethodChannel.Result once: a nullable String on success,
 * otherwise an error.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler5(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess) channelResult.success(result.getOrNull() as String?)
        result.exceptionOrNull()?.let {
          if (it is AuthChannelException) {
            // The error code comes from an AuthChannelException when the failure is one, else from
            // the method name; the message is the throwable's message, which may be null.
            ErrorPairFactory(it.code, it.message)
          } else {
            ErrorPairFactory(method, it.message)
          }.let { (code, message) ->
            channelResult.error(code, message, null)
          }
        }
      } catch (throwable: Throwable) {
        // Failures while casting or replying, such as a non-String success value, are reported
        // under the method name.
        channelResult.error(method, throwable.message, null)
      }
    }
  }
}
