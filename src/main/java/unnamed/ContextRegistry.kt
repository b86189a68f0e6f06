package unnamed

import android.content.Context

/** The contexts of the live e-paper view models. */
object ContextRegistry {
    private val contexts = mutableListOf<Context>()

    @Synchronized
    fun register(context: Context) {
        contexts.add(context)
    }

    @Synchronized
    fun unregister(context: Context) {
        contexts.remove(context)
    }
}
