/*
 * Sends a finished Result over a Flutter MethodChannel.Result at most once, as a nullable String
 * on success or as an error on failure. The AtomicBoolean decides whether this call may reply at
 * all.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler4(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    // compareAndSet lets only the first call that finds the flag false reply; any later call with
    // the same flag returns without touching the channel.
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess) channelResult.success(result.getOrNull() as String?)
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
