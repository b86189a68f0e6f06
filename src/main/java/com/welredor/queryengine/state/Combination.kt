package com.welredor.queryengine.state

/**
 * A simple abstraction to handle merging values and lists of [ExtendedAlgebra]s.
 *
 * How these get combined depends on the combination strategy (Append/Truncate/Join).
 */
interface Combination {

    /**
     * Combines two lists of [ExtendedAlgebra]s
     */
    fun combineLists(
        operation: PrimitiveOperation,
        list1: List<ExtendedAlgebra>,
        list2: List<ExtendedAlgebra>
    ): List<ExtendedAlgebra>

    /**
     * Merges two aggregate values according to the current strategy.
     *
     * The merge function accounts for nulls. Ex.:
     *
     * ```
     * null + null = null
     * null + n = n
     * n1 + n2 = <op(n1, n2)>
     * ```
     */

    fun combineValues(n1: Any?, n2: Any?, f: (Any, Any) -> Any?): Any? {
        // A null on either side acts as an identity, so f only ever sees two non-null values.
        return if (n2 == null) n1
        else if (n1 == null) n2
        else f(n1, n2)
    }

    /**
     * Merges two aggregate values according to the Append strategy.
     * If any aggregate grows beyond its bound when appending, it will be capped at the size of its bound.
     */
    object Append : Combination {

        override fun combineLists(
            operation: PrimitiveOperation,
            array1: List<ExtendedAlgebra>,
            array2: List<ExtendedAlgebra>
        ): List<ExtendedAlgebra> {

            // zip stops at the shorter list, so extra trailing elements of the longer list are
            // dropped.
            return when (operation) {
                is PrimitiveOperation.Add -> array1.asSequence()
                    .zip(array2.asSequence()) { e1, e2 ->
                        ExtendedAlgebra.combine(this, e1, e2) { v1: NumericValue, v2: NumericValue ->
                            (if (operation.bound != null) {
                                // The sum is capped at the bound. Example: 3 + 4 with bound 5
                                // gives 5. With no bound the plain sum is used.
                                minOf(v1.add(v2), operation.bound)
                            } else {
                                null
                            }) ?: v1.add(v2)
                        }
                    }
                    .toList()
                is PrimitiveOperation.Mul -> array1.asSequence()
                    .zip(array2.asSequence()) { e1, e2 ->
                        ExtendedAlgebra.combine(this, e1, e2) { v1: NumericValue, v2: NumericValue ->
                            (if (operation.bound != null) {
                                minOf(v1.multiply(v2), operation.bound)
                            } else {
                                null
                            }) ?: v1.multiply(v2)
                        }
                    }
                    .toList()
                is PrimitiveOperation.Max -> maxOf(
                    array1,
                    array2,
                    CutoffUtils.listComparator(ExtendedAlgebra.ascendingComparator())
                )
                is PrimitiveOperation.Min -> minOf(
                    array1,
                    array2,
                    CutoffUtils.listComparator(ExtendedAlgebra.descendingComparator())
                )
            }
        }
    }

    /**
     * Merges two aggregate values according to the Truncate strategy,
     * where values of the first list may be dropped in favour of the second.
     */
    object Truncate : Combination {

        /**
         * Unlike the default, a null first value gives null rather than the second value.
         */
        override fun combineValues(n1: Any?, n2: Any?, f: (Any, Any) -> Any?): Any? {
            // Unlike the default, a missing [n1] stays missing
            return if (n2 == null) n1
            else if (n1 == null) null
            else f(n1, n2)
        }

        override fun combineLists(
            operation: PrimitiveOperation,
            list1: List<ExtendedAlgebra>,
            list2: List<ExtendedAlgebra>
        ): List<ExtendedAlgebra> {
            return if (operation is PrimitiveOperation.Min) {
                // When list1 does not compare below list2, every position becomes empty at list2's
                // length; otherwise list1 is returned unchanged.
                if (CutoffUtils.listComparator(ExtendedAlgebra.ascendingComparator()).compare(list1, list2) >= 0) {
                    // Assume we overwrite all values from list2 with list1
                    list2.map { ExtendedAlgebra.EmptyAlgebra }
                } else {
                    list1
                }
            } else if (operation is PrimitiveOperation.Max) {
                // When list1 does not compare above list2, every position becomes empty at list2's
                // length; otherwise list1 is returned unchanged.
                if (CutoffUtils.listComparator(ExtendedAlgebra.ascendingComparator()).compare(list1, list2) <= 0) {
                    // Assume we overwrite all values from list2 with list1
                    list2.map { ExtendedAlgebra.EmptyAlgebra }
                } else {
                    list1
                }
            } else if (operation is PrimitiveOperation.BoundedOperation) {
                // Take only from list2 if they are above those in list1
                list1.asSequence().zip(list2.asSequence()) { e1, e2 ->
                    val capped = if (operation.bound != null && e1.value() != null) {
                        // Example: bound 10, e1 = 15, e2 = 12 caps e1 to 10, which is not above
                        // 12, so the position becomes empty.
                        val capValue = minOf(e1.value()!! as Comparable<Any>, operation.bound!! as Comparable<Any>)
                        ExtendedAlgebra.ValueAlgebra(capValue)
                    } else {
                        e1
                    }
                    if (ExtendedAlgebra.ascendingComparator().compare(capped, e2) <= 0) ExtendedAlgebra.EmptyAlgebra
                    else capped
                }.toList()
            } else {
                // Any operation other than Min, Max or a bounded one is rejected here.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Merges two aggregate values according to the Join strategy,
     * keeping the larger of the two values, capped at the operation's bound.
     */
    object Join : Combination {

        /**
         * Add and Mul are treated alike here: the larger value at each position wins, and no sum
         * or product is taken.
         */
        override fun combineLists(
            operation: PrimitiveOperation,
            array1: List<ExtendedAlgebra>,
            array2: List<ExtendedAlgebra>
        ): List<ExtendedAlgebra> {

            return when (operation) {
                is PrimitiveOperation.Add -> array1.asSequence()
                    .zip(array2.asSequence()) { e1, e2 ->
                        ExtendedAlgebra.combine(this, e1, e2) { v1: NumericValue, v2: NumericValue ->
                            (if (operation.bound != null) {
                                // Example: values 3 and 7 with bound 5 give 5. With no bound the
                                // larger value, 7, is kept.
                                minOf(operation.bound, maxOf(v1, v2))
                            } else {
                                null
                            }) ?: maxOf(v1, v2)
                        }
                    }
                    .toList()
                is PrimitiveOperation.Mul -> array1.asSequence()
                    .zip(array2.asSequence()) { e1, e2 ->
                        ExtendedAlgebra.combine(this, e1, e2) { v1: NumericValue, v2: NumericValue ->
                            (if (operation.bound != null) {
                                minOf(operation.bound, maxOf(v1, v2))
                            } else {
                                null
                            }) ?: maxOf(v1, v2)
                        }
                    }
                    .toList()
                is PrimitiveOperation.Max -> maxOf(
                    array1,
                    array2,
                    CutoffUtils.listComparator(ExtendedAlgebra.ascendingComparator())
                )
                is PrimitiveOperation.Min -> minOf(
                    array1,
                    array2,
                    CutoffUtils.listComparator(ExtendedAlgebra.descendingComparator())
                )
            }
        }
    }

}
