package com.welredor.queryengine.state

/**
 * Null means no value: the other argument wins, and two nulls give null.
 */
internal fun <K : Comparable<K>> getMax(k0: K?, k1: K?): K? =
    when {
        k0 == null -> k1
        k1 != null -> maxOf(k0, k1)
        else -> k0
    }

// Orders lists element by element; a shorter list that is a prefix of a longer one comes first.
internal fun <A> listComparator(elComp: Comparator<A>): Comparator<List<A>> =
    Comparator { first, second ->
        val common = minOf(first.size, second.size)
        for (i in 0 until common) {
            val result = elComp.compare(first[i], second[i])
            if (result != 0) return@Comparator result
        }
        // All shared positions are equal, so the shorter list sorts first, e.g. [1,2] before
        // [1,2,3].
        first.size.compareTo(second.size)
    }
