/*
 * Adapts a one-argument lambda to Function1<Any?, Unit>, forwarding every invoke.
 */
package com.selsadex.flutter.flutter_narada

class Function1Proxy(private val block: (Any?) -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) = block(p1)
}
