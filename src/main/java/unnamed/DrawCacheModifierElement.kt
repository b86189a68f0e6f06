/*
 * Compose modifier element that builds a cache-draw node from a fresh CacheDrawScope and the
 * stored callback, and on update passes the current callback to the existing node's z2 instead of
 * rebuilding it.
 */
package unnamed

import androidx.compose.ui.draw.CacheDrawModifierNodeImpl
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.node.ModifierNodeElement

internal class DrawCacheModifierElement(val onBuildDrawCache: Mapper) : ModifierNodeElement<CacheDrawModifierNodeImpl>() {
    override fun create(): CacheDrawModifierNodeImpl {
        return CacheDrawModifierNodeImpl(CacheDrawScope(), onBuildDrawCache)
    }

    override fun update(
        node: CacheDrawModifierNodeImpl
    ) {
        node.z2(onBuildDrawCache)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawCacheModifierElement) return false
        // Equality is reference identity of the callback, so a new lambda instance makes elements
        // unequal and Compose calls update; hashCode hashes the same callback, keeping the two
        // consistent.
        return onBuildDrawCache === other.onBuildDrawCache
    }
    override fun hashCode(): Int {
        val result = onBuildDrawCache.hashCode()
        return result
    }

}
