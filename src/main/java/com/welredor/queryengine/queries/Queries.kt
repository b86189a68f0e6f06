/*
 * Extension helpers that read CRDT state payloads as numeric tuples or string groups, and give
 * QueryResultType logical, comparison and arithmetic operators. The logical operators go through
 * asBoolean, and the others go through asNumber, so booleans act as 1 or 0 in comparisons and
 * sums.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTGroup
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Num
import com.welredor.queryengine.state.StatePayload

// Reads a one- or two-element tuple state as a pair, filling missing values with 0.0.
internal fun CRDTState.asPair(): Pair<Num, Num>? {
    val value = (state.value()?.payload as? StatePayload.Tuple)?.value
    // An empty tuple, a tuple of three or more elements, or a payload that is not a tuple gives
    // null. For example, the tuple [5] gives (5, 0.0).
    return when (value?.size) {
        2 -> (value[0].value() ?: Num.NFloat(0.0)) to (value[1].value() ?: Num.NFloat(0.0))
        1 -> (value[0].value() ?: Num.NFloat(0.0)) to Num.NFloat(0.0)
        else -> null
    }
}

/**
 * Unlike asPair, this gives null for a two-element tuple, and it does not fill a missing value
 * with 0.0.
 */
internal fun CRDTState.asSingletonTuple(): Num? {
    val value = (state.value()?.payload as? StatePayload.Tuple)?.value
    return if (value != null && value.size == 1) value[0].value() else null
}

/**
 * This is null when the payload is not a string group or when the group is not the Unbounded
 * variant.
 */
internal fun CRDTState.asStringGroup() =
    ((state.value()?.payload as? StatePayload.StringGroup)?.value as? CRDTGroup.Unbounded<String>)?.value

/**
 * Only Number and Boolean receivers are accepted, and any other value throws
 * IllegalArgumentException.
 */
internal fun Any.asQueryResultType(): QueryResultType {
    return when (this) {
        is Number -> QueryResultType(this)
        is Boolean -> QueryResultType(this)
        else -> throw IllegalArgumentException("Cannot coerce to QueryResultType: $this")
    }
}

internal infix fun QueryResultType.and(r: QueryResultType): QueryResultType = QueryResultType(
    asBoolean() && r.asBoolean()
)

internal operator fun QueryResultType.compareTo(r: QueryResultType): Int {
    // The comparison uses doubles, so true counts as 1. For example, 2 compared with 2.5 gives -1.
    val difference = this.asNumber().toDouble() - r.asNumber().toDouble()
    return if (difference < 0.0) -1 else if (difference > 0.0) 1 else 0
}

/**
 * Both sides are truncated to Long, so 2.3 and 2.9 count as equal.
 */
internal fun QueryResultType.equals(r: QueryResultType): Boolean =
    this.asNumber().toLong() == r.asNumber().toLong()

internal infix fun QueryResultType.or(r: QueryResultType): QueryResultType = QueryResultType(
    this.asBoolean() || r.asBoolean()
)

/**
 * The sum is taken in Long, so fractions are dropped: 1.5 + 2.5 gives 3. The result is a plain
 * Number, not a QueryResultType.
 */
internal operator fun QueryResultType.plus(r: QueryResultType): Number =
    this.asNumber().toLong() + r.asNumber().toLong()
