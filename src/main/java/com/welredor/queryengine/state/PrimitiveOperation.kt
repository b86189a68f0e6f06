/*
 * Describes four operations, each holding a count n that defaults to 1; Add and Mul also hold an
 * optional Aggregate bound through BoundedOperation, and Op names the four kinds.
 */
package com.welredor.queryengine.state

sealed interface PrimitiveOperation {

    val n: Int

    /**
     * Builds the same kind of operation with the given count; the bounded kinds keep their bound.
     */
    fun withN(n: Int): PrimitiveOperation

    enum class Op {
        ADD,
        MUL,
        MAX,
        MIN,
    }

    data class Add(override val n: Int = 1, override val bound: Aggregate? = null) : BoundedOperation {
        override fun withN(n: Int): PrimitiveOperation = Add(n, bound)
    }

    data class Mul(override val n: Int = 1, override val bound: Aggregate? = null) : BoundedOperation {
        override fun withN(n: Int): PrimitiveOperation = Mul(n, bound)
    }

    data class Max(override val n: Int = 1) : PrimitiveOperation {
        override fun withN(n: Int): PrimitiveOperation = Max(n)
    }

    data class Min(override val n: Int = 1) : PrimitiveOperation {
        override fun withN(n: Int): PrimitiveOperation = Min(n)
    }

    sealed interface BoundedOperation : PrimitiveOperation {
        val bound: Aggregate?
    }
}
