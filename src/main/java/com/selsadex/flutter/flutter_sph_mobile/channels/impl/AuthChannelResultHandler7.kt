/*
 * Replies once on a Flutter MethodChannel.Result for a finished Result that must carry a
 * LoginData. A success sends whatever impl.mapper returns for it, and a failure sends an error
 * coded by the AuthChannelException or by the method name.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler7(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,
  private val impl: AuthChannelImpl
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        if (result.isSuccess)
          // The cast to a non-null LoginData means a null success value throws here, so the caller
          // receives an error coded with the method name instead of a success.
          channelResult.success(
            impl.mapper(
              result.getOrNull() as LoginData
            )
          )
        result.exceptionOrNull()?.let { throwable ->
          if (throwable is AuthChannelException) {
            ErrorPairFactory(throwable.code, throwable.message)
          } else {
            ErrorPairFactory(method, throwable.message)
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
