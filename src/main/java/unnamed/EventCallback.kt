package unnamed

/** Told each analytics event the reader dispatches (EventDispatcher). */
fun interface EventCallback {
    fun onEvent(event: EmbedKitEvent?)
}
