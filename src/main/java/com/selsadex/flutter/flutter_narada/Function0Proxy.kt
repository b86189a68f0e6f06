/*
 * Adapts a no-argument lambda to Function0<Unit>, forwarding every invoke.
 */
package com.selsadex.flutter.flutter_narada

class Function0Proxy(private val block: () -> Unit) : Function0<Unit> {
    override fun invoke() = block()
}
