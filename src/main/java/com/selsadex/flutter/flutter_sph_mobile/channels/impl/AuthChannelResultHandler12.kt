/*
 * Replies once on a Flutter MethodChannel.Result for a finished Result carrying a LoginData. A
 * success sends the data passed through impl.mapper and cast to a nullable Map, and a failure
 * sends an error with a code and message. The AtomicBoolean gates the reply, so later invocations
 * do nothing.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler12(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,
  private val impl: AuthChannelImpl
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess)
            // A null LoginData skips the mapper and sends null as the success value.
            channelResult.success(
              (result.getOrNull() as LoginData?)?.let(impl.mapper::invoke) as Map<*, *>?
            )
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
