/*
 * Turns a finished Result into a single Boolean success or error reply on a Flutter
 * MethodChannel.Result. The AtomicBoolean guards the reply, so only the first invocation that
 * flips it answers.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler9(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess)
          channelResult.success(
            result.getOrNull() as Boolean
          )
        result.exceptionOrNull()
          ?.let {
            if (it is AuthChannelException) {
              ErrorPairFactory(it.code, it.message)
            } else {
              ErrorPairFactory(method, it.message)
            }.let { (code, message) ->
              channelResult.error(
                code,
                message,
                null
              )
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
