/*
 * Signals completion over a Flutter MethodChannel.Result at most once. It discards any success
 * value and sends null, or sends an error whose code is the AuthChannelException code or else the
 * method name.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler8(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    // If another caller holding the same AtomicBoolean has already replied, this call does nothing
    // and sends no reply of its own.
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess)
          channelResult.success(null)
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
