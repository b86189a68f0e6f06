/*
 * Replies on a Flutter MethodChannel.Result at most once, with a Boolean for success or an error
 * for failure. The AtomicBoolean flag decides whether this invocation may reply.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import java.util.concurrent.atomic.AtomicBoolean
import io.flutter.plugin.common.MethodChannel as ChannelMethod
import unnamed.ErrorPairFactory

internal class AuthChannelResultHandler6(
  private val replied: AtomicBoolean,
  private val channelResult: ChannelMethod.Result,
  private val method: String,

 ) : (Result<Any?>) -> Unit {

  override operator fun invoke(result: Result<Any?>) {
    if (replied.compareAndSet(false, true)) {
      try {
        // The non-null cast means a null or non-Boolean value throws and ends up as an error coded
        // with the method name.
        if (result.isSuccess) channelResult.success(result.getOrNull() as Boolean)
        result.exceptionOrNull()?.let { throwable ->
          if (throwable is AuthChannelException) {
            ErrorPairFactory(throwable.code, throwable.message)
          } else {
            ErrorPairFactory(method, throwable.message)
          }.let { (code, message) ->
            channelResult.error(code, message,null)
          }
        }
      } catch (throwable: Throwable) {
        channelResult.error(method, throwable.message, null)
      }
    }
  }
}
