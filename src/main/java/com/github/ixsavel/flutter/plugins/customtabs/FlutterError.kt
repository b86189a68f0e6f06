/*
 * A Throwable that carries an error code, an optional message and any details payload.
 */
package com.github.ixsavel.flutter.plugins.customtabs

class FlutterError(val code: String, override val message: String?, val details: Any?) : Throwable()
