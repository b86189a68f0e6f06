/*
 * Models a result that is empty, an error carrying a message, or a value. map, value and
 * fromNullable move between plain values and this form. combine merges two results under a
 * Combination, and map2 routes a plain binary function through it. The comparators place the three
 * cases so that mixed results can be sorted.
 */
package com.welredor.queryengine.state

sealed interface ExtendedAlgebra<out T : Any> {

    /**
     * Empty and error results pass through unchanged, so f runs only on a held value; their
     * Nothing type argument lets them stand for any U.
     */
    fun <U : Any> map(f: (T) -> U): ExtendedAlgebra<U> =
        when (this) {
            is EmptyAlgebra -> this
            is ErrorAlgebra -> this
            is ExpressionAlgebra -> ExpressionAlgebra(f(this.v))
        }

    fun value(): T? =
        if (this is ExpressionAlgebra) {
            this.v
        } else {
            null
        }

    object EmptyAlgebra : ExtendedAlgebra<Nothing>

    data class ErrorAlgebra(val error: String) : ExtendedAlgebra<Nothing> {
        override fun toString(): String = "Error(error=$error)"
    }

    data class ExpressionAlgebra<out T : Any>(val v: T) : ExtendedAlgebra<T> {
        override fun toString(): String = "Value(v=$v)"
    }

    companion object {

        /**
         * Ascending order puts empty first, then values in natural order, then errors ordered by
         * message; the cast fails at run time if a held value is not Comparable.
         */
        @Suppress("UNCHECKED_CAST")
        val ascendingComparator: Comparator<ExtendedAlgebra<*>>
            get() = Comparator { one, two ->
                when {
                    one is EmptyAlgebra && two is EmptyAlgebra -> 0
                    one is EmptyAlgebra -> -1
                    two is EmptyAlgebra -> 1
                    one is ErrorAlgebra && two is ErrorAlgebra -> compareValues(one.error, two.error)
                    one is ErrorAlgebra -> 1
                    two is ErrorAlgebra -> -1
                    one is ExpressionAlgebra && two is ExpressionAlgebra ->
                        compareValues(one.v as Comparable<Any>, two.v as Comparable<Any>)
                    else -> 0
                }
            }

        /**
         * Reverses where empty and errors go: errors come before values and empty comes last.
         */
        @Suppress("UNCHECKED_CAST")
        val descendingComparator: Comparator<ExtendedAlgebra<*>>
            get() = Comparator { one, two ->
                when {
                    one is EmptyAlgebra && two is EmptyAlgebra -> 0
                    one is EmptyAlgebra -> 1
                    two is EmptyAlgebra -> -1
                    one is ErrorAlgebra && two is ErrorAlgebra -> compareValues(one.error, two.error)
                    one is ErrorAlgebra -> -1
                    two is ErrorAlgebra -> 1
                    one is ExpressionAlgebra && two is ExpressionAlgebra ->
                        compareValues(one.v as Comparable<Any>, two.v as Comparable<Any>)
                    else -> 0
                }
            }

        fun <T : Any> fromNullable(any: T?): ExtendedAlgebra<T> =
            if (any == null) {
                EmptyAlgebra
            } else {
                ExpressionAlgebra(any)
            }

        // Under truncation, errors and empty values decide the result before any values are combined.
        fun <T : Any> combine(
            combination: Combination,
            one: ExtendedAlgebra<T>,
            two: ExtendedAlgebra<T>,
            f: (T, T) -> ExtendedAlgebra<T>,
        ): ExtendedAlgebra<T> =
            when {
                // Truncate with two errors: a greater first message is kept as is, a smaller one
                // yields empty, and equal messages fall through to the general rules below.
                combination == Combination.Truncate && one is ErrorAlgebra && two is ErrorAlgebra && one.error > two.error ->
                    one
                combination == Combination.Truncate && one is ErrorAlgebra && two is ErrorAlgebra && one.error < two.error ->
                    EmptyAlgebra
                combination == Combination.Truncate && two is EmptyAlgebra ->
                    one
                combination == Combination.Truncate && one is EmptyAlgebra ->
                    EmptyAlgebra
                // A value paired with empty keeps the value, and a value paired with an error
                // yields the error, e.g. Value(3) and Error(x) give Error(x); under Truncate this
                // happens only when the value comes second.
                one is ExpressionAlgebra -> if (two is ExpressionAlgebra) f(one.v, two.v) else if (two is EmptyAlgebra) one else two
                // Empty first yields the other side; past this branch one is always an error, and
                // two errors merge to the greater message, e.g. "a" and "b" give Error(b).
                one is EmptyAlgebra -> two
                else ->
                    if (two is ErrorAlgebra) ErrorAlgebra(maxOf((one as ErrorAlgebra).error, two.error)) else one
            }

        /**
         * f cannot itself produce empty or an error, since its output is always wrapped as a
         * value.
         */
        fun <T : Any> map2(
            combination: Combination,
            one: ExtendedAlgebra<T>,
            two: ExtendedAlgebra<T>,
            f: (T, T) -> T,
        ): ExtendedAlgebra<T> =
            combine(combination, one, two) { first, second ->
                ExpressionAlgebra(f(first, second))
            }
    }
}
