/*
 * Answers a Flutter MethodChannel.Result once for a finished Result holding a LoginData. The data
 * is passed through impl.mapper and cast to a Map before being sent, while failures become errors
 * coded by the exception or by the method name.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler3(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,
  private val impl: AuthChannelImpl,

) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        // A null LoginData skips the mapper and still reaches success, sending null. A mapper
        // output that is null or not a Map throws a cast error, which the catch handles.
        if (result.isSuccess) (result.getOrNull() as LoginData?)?.let {
          impl.mapper(it) as Map<*, *>
        }.let(channelResult::success)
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
