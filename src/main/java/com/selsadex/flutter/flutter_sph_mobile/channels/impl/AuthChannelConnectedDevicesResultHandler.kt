/*
 * Sends a connected-devices result to Flutter: a list with each device turned into a map by impl's
 * mapper, or an error. The AtomicBoolean is passed in, so several handlers can share it, and only
 * the call that flips it from false to true replies. Every later call does nothing, so the channel
 * result is answered at most once.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoggedInDevice
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelConnectedDevicesResultHandler(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,
  private val impl: AuthChannelImpl
) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    // Without braces the whole try is the body of this if, so nothing runs once replied is set.
    if (replied.compareAndSet(false, true))
      try {
        if (result.isSuccess)
          channelResult.success(
            (result.getOrNull() as List<LoggedInDevice>)
              .map { impl.mapper(it) as Map<*, *> }
          )

        // An AuthChannelException gives its own code, and any other failure uses the method name
        // as the code.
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
        // A success value with elements of another type, or a throwing mapper, ends here and is
        // reported under the method name.
        channelResult.error(method, throwable.message, null)
      }
  }
}
