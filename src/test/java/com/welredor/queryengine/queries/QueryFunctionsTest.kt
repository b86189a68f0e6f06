/*
 * Checks query operator functions: inclusive between bounds and their negation, comparisons across
 * Int, Long and Double, and fold steps whose results come back as Double.
 */
package com.welredor.queryengine.queries

import org.junit.Assert.assertEquals
import org.junit.Test

class QueryFunctionsTest {

    @Suppress("UNCHECKED_CAST")
    private fun between(a: Int, b: Int) = IsBetweenFunction(a as Comparable<Any?>, b as Comparable<Any?>)

    @Test
    fun betweenIsInclusiveAndNotNegates() {
        val table = listOf(0 to false, 1 to true, 5 to true, 10 to true, 11 to false)
        table.forEach { (value, expected) -> assertEquals("between($value)", expected, between(1, 10)(value)) }
        assertEquals(false, NotFunction(between(1, 10))(5))
        // A null input gives false.
        assertEquals(false, NotBooleanIdFunction(null))
    }

    @Test
    fun comparisonsMixIntegersAndDoubles() {
        assertEquals(true, GreaterThanOp(3, 2.5))
        assertEquals(false, GreaterThanOp(2.5, 2.5))
        assertEquals(true, GreaterThanOrEqualOp(2.5, 2.5))
        assertEquals(true, LessThanOrEqualAltOp(2, 2.0))
        assertEquals(false, LessThanOp(2, 2L))
    }

    @Test
    fun arrayFoldStepsWorkOnAnyNumbers() {
        // 1 + 2.5 gives 3.5, and adding 3L gives 6.5.
        assertEquals(6.5, listOf<Number>(1, 2.5, 3L).reduce { a, b -> ArraySumFunction(a, b) as Number })
        assertEquals(-1.0, ArrayMinFunction(-1, 4.0))
        // Even on two Ints, the result is the Double 4.0.
        assertEquals(4.0, ArrayMaxFunction(-1, 4))
        assertEquals(7.5, ArrayProductFunction(3, 2.5))
    }
}
