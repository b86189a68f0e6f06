/*
 * Lets a coroutine suspend in awaitReset until a callback registered by the attached ResetNode
 * fires once. currentNode tracks the attached node and deferred the pending result. Whichever
 * arrives second, a waiting caller or an attaching node, calls register. The callback unregisters
 * itself, completes the result and clears it, so the next awaitReset starts a fresh wait.
 */
package unnamed

internal class ResetElement : ModifierNodeElement<ResetElement.ResetNode>() {

    var currentNode: ResetElement.ResetNode? = null

    var deferred: CompletableResult<Unit>? = null

    override fun equals(other: Any?): Boolean = other === this

    override fun hashCode(): Int = 234

    override fun create(): ResetNode {
        return ResetNode()
    }

    override fun update(node: ResetNode) {
        updateNode(node)
    }

    fun updateNode(node: ResetNode) {
        // Nothing to update.
    }

    suspend fun awaitReset() {
        // Callers that arrive before completion share one pending result, and registration is
        // attempted only when that result is first created.
        val deferred = deferred ?: getCompletableDeferred<Unit>().also {
            deferred = it
            val node = currentNode
            if (node != null && node.d2()) {
                node.register()
            }
        }

        deferred.await()
    }

    inner class ResetNode : androidx.compose.ui.b.c() {
        var registration: ObserverRegistry.Handle? = null

        override fun g2() {
            currentNode = this
            if (deferred != null) {
                register()
            }
        }

        override fun h2() {
            if (currentNode === this) {
                currentNode = null
            }
            registration?.unregister()
            registration = null
        }

        fun register() {
            registration = NodeCallbacks.register(this, 0L, 0L) {
                registration?.unregister()
                registration = null
                // Complete the deferred, and null it.
                deferred?.complete(Unit)
                deferred = null
            }
        }
    }
}
