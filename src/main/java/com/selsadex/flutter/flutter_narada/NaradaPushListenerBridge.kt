/*
 * Builds a dynamic proxy for the PushListener interface, which is loaded by name, and forwards
 * each call to a host delegate. The delegate method is chosen by matching the name and argument
 * count. onAutoDownload first passes its first argument to a callback. If the interface cannot be
 * loaded, the error is logged and create returns null.
 */
package com.selsadex.flutter.flutter_narada

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import unnamed.ErrorLogger

internal object NaradaPushListenerBridge {
  private const val PUSH_LISTENER_FQN = "sg.com.selsadex.platform.android.narada.listeners.PushListener"

  fun create(
    delegate: Any,
    onAutoDownload: (Any?) -> Unit,
  ): Any? {
    val cls = runCatching { Class.forName(PUSH_LISTENER_FQN) }
      .getOrElse {
        ErrorLogger.log(
          "Could not find $PUSH_LISTENER_FQN. The Narada artifact must be on the host app's classpath, " +
            "and the class name must match this SDK version.",
          it,
        )
        return null
      }

    // Every call made on the proxy comes through this handler, including equals, hashCode and
    // toString. These resolve on the delegate through its Object methods. Every branch forwards,
    // and only onAutoDownload does more.
    val handler = InvocationHandler { _, method, args ->
      val firstArg = args?.firstOrNull()
      when (method.name) {
        // Auto-download is reported to Flutter before the host listener handles it.
        "onAutoDownload" -> {
          // If the callback throws, the delegate is never called.
          onAutoDownload(firstArg)
          invokeDelegate(delegate, method, args)
        }
        "willDisplayOnBackground", "onForegroundReceived", "onPushDismissed", "onBackgroundReceived",
        "createOnClickedPendingIntent", "willDisplayOnForeground" -> invokeDelegate(delegate, method, args)
        else -> invokeDelegate(delegate, method, args)
      }
    }

    return Proxy.newProxyInstance(cls.classLoader, arrayOf(cls), handler)
  }

  /** Forwards a proxied call to the host listener method with the same name and arity. */
  private fun invokeDelegate(delegate: Any, method: Method, args: Array<out Any?>?): Any? {
    // Parameter types are not compared, so if a name has overloads with the same arity, the first
    // one in the methods array is used.
    val target = delegate.javaClass.methods.firstOrNull {
      it.name == method.name && it.parameterCount == (args?.size ?: 0)
    } ?: throw UnsupportedOperationException(
      "Host PushListener does not implement ${method.name}. It must implement the full Narada PushListener interface \u2014 the Flutter bridge cannot answer the synchronous members."
    )
    target.isAccessible = true
    return target.invoke(delegate, *(args ?: arrayOf()))
  }
}
