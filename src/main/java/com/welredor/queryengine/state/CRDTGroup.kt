/*
 * Holds keyed collections of CRDTState values under four policies for shrinking them. Unbounded
 * never trims, but its clean drops empty states and cleans the rest. Windowed, CountLimit and
 * UniqueLimit leave clean as a no-op. They trim instead by choosing a cut-off key and removing
 * every entry below it through dropBelow. CountLimit and UniqueLimit pass their candidate cut-off,
 * together with the stored limit, through CutoffUtils.combine before dropping entries. Every
 * operation returns a new group and leaves the receiver unchanged.
 */
package com.welredor.queryengine.state

/**
 * A simple abstraction for storing [CRDTState]s by key.
 */
internal interface CRDTGroup {

    /**
     * Perform a cleanup operation using the [clean] method of any children [CRDTState]s.
     */
    fun clean(): CRDTGroup

    /**
     * @return true if this group has no values stored
     */
    val isEmpty: Boolean

    /**
     * Used to trim a group when a merge operation requires it. Can prune some events from the state.
     */
    fun trim(): CRDTGroup

    data class Unbounded(val value: Map<Comparable<Any>, CRDTState>) : CRDTGroup {

        override val isEmpty: Boolean
            get() = value.isEmpty()

        override fun trim(): CRDTGroup = this

        /**
         * Empty states are removed from the map instead of being cleaned, so clean is applied only
         * to states that were non-empty.
         */
        override fun clean(): CRDTGroup = withCleaned { state ->
            if (state.isEmpty()) null
            else state.clean()
        }

        /**
         * Entries whose state f maps to null are removed, and the remaining states keep their
         * original keys.
         */
        fun withCleaned(f: (CRDTState) -> CRDTState?): Unbounded {
            return Unbounded(value.mapNotNullValues(f))
        }

    }

    data class Windowed(val key: Comparable<Any>?, val group: Map<Comparable<Any>, CRDTState>) : CRDTGroup {

        override fun clean(): CRDTGroup = this

        /**
         * The group still counts as non-empty while a window key is set, even if it holds no
         * entries.
         */
        override val isEmpty: Boolean get() = key == null && group.isEmpty()

        /**
         * Without a key nothing is dropped. With key 5, entries keyed 3 and 4 are removed, while
         * those keyed 5 and 7 stay.
         */
        override fun trim(): CRDTGroup {
            val key = key ?: return this
            return Windowed(key, dropBelow(key, group))

        }
    }

    data class CountLimit(
        val n: Int,
        val limit: Comparable<Any>?,
        val group: Map<Comparable<Any>, CRDTState>
    ) : CRDTGroup {

        override fun clean(): CRDTGroup = this

        override val isEmpty: Boolean get() = limit == null && group.isEmpty()

        override fun trim(): CRDTGroup {
            // The cut-off is the n-th largest key, so only the n largest keys are kept
            val newLimit = (
                if (group.size >= n) group.asSequence().map { it.key }.sortedWith(AscendingKeyComparator())
                    .elementAt(if (group.size >= n) group.size - n else 0)
                else null
                )
                .let { CutoffUtils.combine(it, limit) }
            // With keys 1 to 5 and n = 3, the candidate is key 3 at index 2, so keys 3, 4 and 5
            // remain. With fewer than n keys the candidate is null.
            return CountLimit(n, newLimit, dropBelow(newLimit, group))
        }

        private class AscendingKeyComparator : Comparator<Comparable<Any>> {

            override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
                return o1.compareTo(o2)
            }

        }
    }

    data class UniqueLimit(
        val n: Int,
        val limit: Comparable<Any>?,
        val group: Map<Comparable<Any>, CRDTState>
    ) : CRDTGroup {

        override fun clean(): CRDTGroup = this

        override val isEmpty: Boolean get() = limit == null && group.isEmpty()

        /**
         * Example: keys 9, 7 and 5 hold nested keys {a}, {a, b} and {c}, with n = 2. At key 7 the
         * set reaches {a, b}, so the loop stops, the cut-off is 7, and key 5 is dropped.
         */
        override fun trim(): CRDTGroup {
            // Walk the keys from the largest down until n unique keys of the nested groups have been seen
            val newLimit = group.toList()
                .sortedWith(DescendingPairKeyComparator())
                .let { seq ->
                    var latest = seq.firstOrNull()?.first
                    var uniques: MutableSet<Comparable<Any>> = mutableSetOf()

                    for ((key, state) in seq) {
                        // Entries for which unboundedGroup() gives null add no keys and do not
                        // move the cut-off.
                        val unbounded = state?.unboundedGroup() ?: continue
                        uniques.addAll(unbounded.value.keys)
                        latest = key

                        if (uniques.size >= n) {
                            break
                        }
                    }
                    latest
                }
                .let { CutoffUtils.combine(it, limit) }

            return UniqueLimit(n, newLimit, dropBelow(newLimit, group))
        }

        private class DescendingPairKeyComparator : Comparator<Pair<Comparable<Any>, CRDTState?>> {

            override fun compare(
                o1: Pair<Comparable<Any>, CRDTState?>,
                o2: Pair<Comparable<Any>, CRDTState?>
            ): Int {
                // Swapping the operands puts the largest key first.
                return o2.first.compareTo(o1.first)
            }

        }
    }

    fun Map<Comparable<Any>, CRDTState>.mapNotNullValues(f: (CRDTState) -> CRDTState?): Map<Comparable<Any>, CRDTState> {
        // A capacity equal to the source size with load factor 1 lets the map take every entry
        // without resizing.
        val mutableMap = HashMap<Comparable<Any>, CRDTState>(size, 1f)
        forEach { key, state ->
            f(state)?.let { mutableMap[key] = it }
        }
        return mutableMap
    }

    fun dropBelow(limit: Comparable<Any>?, group: Map<Comparable<Any>, CRDTState>): Map<Comparable<Any>, CRDTState> {
        limit ?: return group

        val result = HashMap<Comparable<Any>, CRDTState>(group.size, 1f)
        for ((k, v) in group) {
            // Keys equal to the limit are kept, so the entry at the cut-off itself survives.
            if (k >= limit) result[k] = v
        }
        return result
    }

}
