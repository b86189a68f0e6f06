/*
 * Adapts a two-argument lambda to Function2<Any?, Any?, Unit>, forwarding every invoke.
 */
package com.selsadex.flutter.flutter_narada

class Function2Proxy(private val block: (Any?, Any?) -> Unit) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) = block(p1, p2)
}
