/*
 * Reports only whether a finished Result succeeded, sending null on success and an error on
 * failure over a Flutter MethodChannel.Result. It replies at most once, because the AtomicBoolean
 * must first flip from false to true.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler14(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess) {
          // The success value is ignored, so any payload, including null, yields the same null
          // reply.
          channelResult.success(null)
        }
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
        channelResult.error(method, throwable.message, null)
      }
    }
  }
}
