/*
 * Builds reusable boolean predicates that a query engine evaluates against property values of the
 * generic type P or against PropertyObject rows. Each factory does its setup work once, such as
 * choosing a comparison by operand type or building a hash set, and returns a closure that the
 * caller invokes once per value. All reads of P go through the NumberConverter accessor:
 * getPropertyValue resolves a path, the as* helpers convert values to scalars, and size/get
 * iterate arrays. The two constructor transforms are used only by hashKey. Hashed-string
 * predicates compare the keys it produces with the precomputed keys given by the caller.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.NumberConverter
import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.interpreter.Ast.Operand
import java.util.Locale

/**
 * This class contains functions to evaluate predicates against the property types known
 * by the library (Boolean, Double and String, Array).
 * Most functions return Functions that match the input property value.
 */
internal class Predicates<P>(
    private val accessor: NumberConverter<P>,
    private val firstTransform: (ByteArray) -> ByteArray,
    private val secondTransform: (ByteArray) -> String
) {
    /**
     * Path of the property read by the time predicates that take no path
     */
    private val defaultPath = listOf("time")

    /**
     * Negates a boolean result directly, unlike not(), which wraps another predicate.
     */
    val notBooleanIdPredicate: Function1<Boolean, Boolean> = { e -> !e }

    /**
     * Both lists must pass in full, so empty lists give true. Evaluation stops at the first
     * failing predicate in the first list.
     */
    fun allPredicates(predicates: List<Function1<P?, Boolean>>, args: List<Function1<P?, Boolean>>): Function1<P?, Boolean> =
        { e -> predicates.all { it(e) } && args.all { it(e) } }

    /**
     * boolLoop with false returns false at the first predicate that yields false, and true
     * otherwise. That is a short-circuiting AND, and an empty list gives true.
     */
    fun allOf(predicates: List<Function1<P?, Boolean>>): Function1<P?, Boolean> =
        boolLoop(predicates, false)

    /**
     * boolLoop with true reports whether any predicate holds, and the negation turns that into
     * "none hold". An empty list therefore gives true.
     */
    fun noneOf(predicates: List<Function1<P?, Boolean>>): Function1<P?, Boolean> =
        not(boolLoop(predicates, true))

    /**
     * Succeeds if any predicate in either list holds, so two empty lists give false.
     */
    fun anyPredicate(predicates: List<Function1<P?, Boolean>>, args: List<Function1<P?, Boolean>>): Function1<P?, Boolean> =
        { e -> predicates.any { it(e) } || args.any { it(e) } }

    fun <T> not(predicate: Function1<T, Boolean>): Function1<T, Boolean> =
        { e -> !predicate(e) }

    fun alwaysPredicate(): Function1<P?, Boolean> =
        { true }

    /**
     * Case-sensitive containment on the string form of the value. A null value or one with no
     * string form gives false.
     */
    fun isSubstring(search: String): Function1<P?, Boolean> =
        { e -> asString(e)?.contains(search) ?: false }

    /**
     * The operand type is checked on every call, and it chooses the conversion applied to the
     * value. Integer literals use the same double conversion as double literals.
     */
    fun isEqual(expr: Operand): Function1<P?, Boolean> =
        { e ->
            when (expr) {
                is Operand.StringLiteral -> asString(e) == expr.value
                is Operand.DoubleLiteral -> asDouble(e) == expr.value
                is Operand.IntegerLiteral -> asDouble(e) == expr.value
                is Operand.BooleanLiteral -> asBoolean(e) == expr.value
                is Operand.NullLiteral -> e == null
            }
        }

    /**
     * A non-null value matches when its string form equals the text. A null value is compared with
     * the string itself.
     */
    fun isEqualLitRef(compare: String): Function1<P?, Boolean> {
        return { e -> if (e != null) asString(e) == compare else e == compare }
    }

    fun isNotEqualLitRef(compare: String): Function1<P?, Boolean> {
        return { e -> if (e != null) asString(e) != compare else e != compare }
    }

    fun isNotEqual(expr: Operand): Function1<P?, Boolean> =
        { e ->
            when (expr) {
                is Operand.StringLiteral -> asString(e) != expr.value
                is Operand.DoubleLiteral -> asDouble(e) != expr.value
                is Operand.IntegerLiteral -> asDouble(e) != expr.value
                is Operand.BooleanLiteral -> asBoolean(e) != expr.value
                is Operand.NullLiteral -> e != null
            }
        }

    /**
     * Both bounds are inclusive. For example, start 10 and end 20 accept 10, 15 and 20, and reject
     * 21.
     */
    private fun <T : Comparable<T>> isBetween(start: T, end: T): Function1<T, Boolean> =
        { e -> e >= start && e <= end }

    fun idPredicate(): Function1<Boolean, Boolean> = { e -> e }

    fun isGreater(compare: Double): Function1<P?, Boolean> {
        return { e -> asDouble(e)?.let { it > compare } ?: false }
    }

    fun isGreaterEqual(compare: Double): Function1<P?, Boolean> {
        return { e -> asDouble(e)?.let { it >= compare } ?: false }
    }

    fun isLess(compare: Double): Function1<P?, Boolean> {
        return { e -> asDouble(e)?.let { it < compare } ?: false }
    }

    fun isLessEqual(compare: Double): Function1<P?, Boolean> {
        return { e -> asDouble(e)?.let { it <= compare } ?: false }
    }

    /**
     * The comparison is chosen once, when the predicate is built, from the runtime type of
     * compare. An unsupported type such as a list throws here, not when the predicate is
     * evaluated. A Number compare is widened to double, so an Int 3 matches an element whose
     * double value is 3.0.
     */
    fun arrayContains(compare: Any?): Function1<P?, Boolean> {
        val compareFunction: Function1<P?, Boolean> = when (compare) {
            is String -> {
                { p -> asString(p) == compare }
            }
            is Number -> {
                { p -> asDouble(p) == compare.toDouble() }
            }
            is Boolean -> {
                { p -> asBoolean(p) == compare }
            }
            else -> {
                // we don't expect any other type than the ones above
                throw IllegalArgumentException("invalid property type $compare")
            }
        }
        // A null input never matches. Otherwise each element is tested through anyMatch.
        return { e -> if (e == null) false else anyMatch(e, compareFunction) }
    }

    /**
     * The path is resolved against the input first, and the operand is matched against that
     * resolved array. A NullLiteral operand is rejected when the predicate is built.
     */
    fun arrayContains(path: List<String>, operand: Operand): Function1<P?, Boolean> {
        val comparison: Function1<P?, Boolean> = when (operand) {
            is Operand.StringLiteral -> {
                { p -> asString(p) == operand.value }
            }
            is Operand.DoubleLiteral -> {
                { p -> asDouble(p) == operand.value }
            }
            is Operand.IntegerLiteral -> {
                { p -> asDouble(p) == operand.value }
            }
            is Operand.BooleanLiteral -> {
                { p -> asBoolean(p) == operand.value }
            }
            is Operand.NullLiteral ->
                throw IllegalArgumentException("invalid property type when comparing properties [$operand]")
        }

        // If the path does not resolve, the result is false and the elements are never examined.
        return { e ->
            val list = getPropertyValue(e, path)
            if (list == null) false else anyMatch(list, comparison)
        }
    }

    /**
     * Matches when any element's string form equals the text. An empty array tests null against
     * the text.
     */
    fun arrayContainsLitRef(compare: String): Function1<P?, Boolean> {
        return { e -> if (e == null) false else anyMatch(e) { p -> asString(p) == compare } }
    }

    fun arrayContainsLitRef(path: List<String>, compare: String): Function1<P?, Boolean> {
        return { e ->
            val property = getPropertyValue(e, path)
            if (property == null) false else anyMatch(property) { p -> asString(p) == compare }
        }
    }

    /**
     * Unlike arrayContains, a NullLiteral is accepted here. It matches a null element and, through
     * anyMatch, an empty array.
     */
    fun propertyContains(path: List<String>, operand: Operand): Function1<PropertyObject<P>?, Boolean> {
        val comparison: Function1<P?, Boolean> = when (operand) {
            is Operand.StringLiteral -> {
                { p -> asString(p) == operand.value }
            }
            is Operand.DoubleLiteral -> {
                { p -> asDouble(p) == operand.value }
            }
            is Operand.IntegerLiteral -> {
                { p -> asDouble(p) == operand.value }
            }
            is Operand.BooleanLiteral -> {
                { p -> asBoolean(p) == operand.value }
            }
            is Operand.NullLiteral -> {
                { p -> p == null }
            }
        }
        // A null row or a missing property gives false.
        return { obj ->
            val property = obj?.getProperty(path)
            if (property == null) false else anyMatch(property, comparison)
        }
    }

    fun propertyContainsLitRef(path: List<String>, compare: String): Function1<PropertyObject<P>?, Boolean> =
        { obj ->
            val property = obj?.getProperty(path)
            if (property == null) false else anyMatch(property) { p -> asString(p) == compare }
        }

    /**
     * Folds a predicate list into one closure that stops at the first result equal to result.
     * allOf and noneOf both use it.
     */
    private fun boolLoop(list: List<Function1<P?, Boolean>>, result: Boolean): Function1<P?, Boolean> {
        // Returns `result` as soon as one predicate yields it, otherwise its negation
        fun loopMatches(expr: List<Function1<P?, Boolean>>, result: Boolean, e: P?): Boolean {
            for (f in expr) {
                if (f(e) == result) {
                    return result
                }
            }
            // No predicate produced the short-circuit value, and an empty list also ends here.
            return !result
        }
        return { e -> loopMatches(list, result, e) }
    }

    /**
     * Counts only the non-null elements that pass filter, then hands the count to lengthPredicate.
     * For example, the array [1, 5, 9] with filter "> 2" gives 2. A missing path or a non-array
     * value gives false rather than a length of 0.
     */
    fun arrayLength(path: List<String>, lengthPredicate: Function1<Int, Boolean>, filter: Function1<P, Boolean>): Function1<P?, Boolean> =
        { e ->
            val property = getPropertyValue(e, path)
            val filtered = if (property != null) filterList(property, filter) else null
            if (filtered != null) lengthPredicate(filtered.size) else false
        }

    /**
     * The resolved property must have a string form. A missing property or one without a string
     * form gives false before the automaton runs.
     */
    fun propertyAhoCorasickSearch(path: List<String>, search: AhoCorasickAutomaton): Function1<P?, Boolean> {
        return { e ->
            when (val p = getPropertyValue(e, path)) {
                null -> false
                else -> when (val p2 = asString(p)) {
                    null -> false
                    else -> ahoCorasickSearch(search, p2)
                }
            }
        }
    }

    /**
     * Reads the property straight from the row. A null row or a missing property yields a null
     * string, which gives false.
     */
    fun propertyAhoCorasickSearchOnObject(path: List<String>, search: AhoCorasickAutomaton): Function1<PropertyObject<P>?, Boolean> =
        { obj ->
            when (val s = asString(obj?.getProperty(path))) {
                null -> false
                else -> ahoCorasickSearch(search, s)
            }
        }

    /**
     * Runs the Aho-Corasick automaton over the lower-cased input and reports whether any
     * accepting state is reached. An automaton without states matches everything.
     */
    fun ahoCorasickSearch(fsm: AhoCorasickAutomaton, input: String): Boolean {
        // Parallel per-state tables. edgeLabels[s] holds the characters leaving state s,
        // transitions[s][i] is the target state for the i-th of those characters, failureLinks[s]
        // is the fallback state, and accepting[s] marks a match. State 0 is the start.
        val edgeLabels = fsm.edgeLabels
        val transitions = fsm.transitions
        val failureLinks = fsm.failureLinks
        val accepting = fsm.accepting
        // Checked before any indexing, so an empty automaton never touches the tables.
        if (edgeLabels.isEmpty()) {
            return true
        }
        // Locale.ROOT keeps lower-casing independent of the default locale. The automaton's labels
        // must therefore be lower-case to match.
        val lowerCase = input.lowercase(Locale.ROOT)
        var state = 0
        for (c in lowerCase) {
            // Looks up the current character among the outgoing edges of the current state.
            var index = edgeLabels[state].indexOf(c)
            // Follows failure links until some state has an edge for c, or until the start state
            // is reached. The loop stops at state 0, so it always ends.
            while (state > 0 && index == -1) {
                state = failureLinks[state]
                index = edgeLabels[state].indexOf(c)
            }
            // Still -1 only at the start state with no edge for c. The character is then skipped
            // and the scan continues from state 0.
            if (index != -1) {
                state = transitions[state][index]
                // Returns at the first accepting state reached, so the rest of the input is not
                // read.
                if (accepting[state]) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Compares hashKey of the property's string with one precomputed key. A null input, a missing
     * property or a value without a string form gives false.
     */
    fun binaryStringEquals(path: List<String>, hashValue: String): Function1<P?, Boolean> =
        { e ->
            when (e) {
                null -> false
                else -> when (val p = getPropertyValue(e, path)) {
                    null -> false
                    else -> when (val s = asString(p)) {
                        null -> false
                        else -> hashKey(s) == hashValue
                    }
                }
            }
        }

    fun binaryStringNotEquals(path: List<String>, hashValue: String): Function1<P?, Boolean> =
        { e ->
            when (e) {
                null -> false
                else -> when (val p = getPropertyValue(e, path)) {
                    null -> false
                    else -> when (val s = asString(p)) {
                        null -> false
                        else -> hashKey(s) != hashValue
                    }
                }
            }
        }

    /**
     * The keys are collected into a set once, when the predicate is built. Each call then does a
     * single hash and one set lookup.
     */
    fun binaryStringArrayContains(path: List<String>, hashValues: List<String>): Function1<P?, Boolean> {
        val hashSet = hashValues.toSet()
        return { e ->
            when (e) {
                null -> false
                else -> when (val p = getPropertyValue(e, path)) {
                    null -> false
                    else -> when (val s = asString(p)) {
                        null -> false
                        else -> containsHashed(s, hashSet)
                    }
                }
            }
        }
    }

    /**
     * Works like binaryStringArrayContains, but reads the path directly from a PropertyObject row.
     * A null row gives false.
     */
    fun binaryStringArrayContainsOnObject(path: List<String>, hashValues: List<String>): Function1<PropertyObject<P>?, Boolean> {
        val hashSet = hashValues.toSet()
        return { obj ->
            when (val s = asString(obj?.getProperty(path))) {
                null -> false
                else -> containsHashed(s, hashSet)
            }
        }
    }

    /**
     * A missing property gives false, not true. Only a present string whose key is absent from the
     * set matches.
     */
    fun binaryStringArrayNotContains(path: List<String>, hashValues: List<String>): Function1<P?, Boolean> {
        val hashSet = hashValues.toSet()
        return { e ->
            when (e) {
                null -> false
                else -> when (val p = getPropertyValue(e, path)) {
                    null -> false
                    else -> when (val s = asString(p)) {
                        null -> false
                        else -> !containsHashed(s, hashSet)
                    }
                }
            }
        }
    }

    fun binaryStringArrayNotContainsOnObject(path: List<String>, hashValues: List<String>): Function1<PropertyObject<P>?, Boolean> {
        val hashSet = hashValues.toSet()
        return { obj ->
            when (val s = asString(obj?.getProperty(path))) {
                null -> false
                else -> !containsHashed(s, hashSet)
            }
        }
    }

    /**
     * Reads the long value at the default "time" path. Both bounds are truncated by toLong, so
     * timeBetween(5.9, 10) accepts 5 through 10. A missing time gives false.
     */
    fun timeBetween(start: Number, end: Number): Function1<P?, Boolean> =
        { e ->
            when (val time = asLongProperty(e)) {
                null -> false
                else -> isBetween(start.toLong(), end.toLong())(time)
            }
        }

    /**
     * The default-path time predicates give false whenever the time value is missing.
     */
    fun timeEqual(compare: Number): Function1<P?, Boolean> =
        { e -> asLongProperty(e)?.let { it.toLong() == compare.toLong() } ?: false }

    fun timeEqual(path: List<String>, compare: Number): Function1<P?, Boolean> =
        { e -> asLongPath(path, e)?.let { it.toLong() == compare.toLong() } ?: false }

    fun timeNotEqual(compare: Number): Function1<P?, Boolean> =
        { e -> asLongProperty(e)?.let { it.toLong() != compare.toLong() } ?: false }

    fun timeNotEqual(path: List<String>, compare: Number): Function1<P?, Boolean> =
        { e -> asLongPath(path, e)?.let { it.toLong() != compare.toLong() } ?: false }

    fun timeGreater(compare: Number): Function1<P?, Boolean> =
        { e -> asLongProperty(e)?.let { it > compare.toLong() } ?: false }

    /**
     * A missing value is treated as 0. So compare -5 gives true (0 > -5) and compare 5 gives
     * false.
     */
    fun timeGreater(path: List<String>, compare: Number): Function1<P?, Boolean> =
        { e ->
            asLongPath(path, e)?.let { it.toLong() > compare.toLong() }
                ?: (compare.toLong() < 0)
        }

    fun timeGreaterEqual(compare: Number): Function1<P?, Boolean> =
        { e -> asLongProperty(e)?.let { it.toLong() >= compare.toLong() } ?: false }

    /**
     * A missing value counts as 0, so it passes whenever compare is at most 0.
     */
    fun timeGreaterEqual(path: List<String>, compare: Number): Function1<P?, Boolean> =
        { e ->
            asLongPath(path, e)?.let { it.toLong() >= compare.toLong() }
                ?: (compare.toLong() <= 0)
        }

    fun timeLess(compare: Number): Function1<P?, Boolean> =
        { e -> asLongProperty(e)?.let { it.toLong() < compare.toLong() } ?: false }

    /**
     * A missing value counts as 0, so compare 3 gives true and compare 0 gives false.
     */
    fun timeLess(path: List<String>, compare: Number): Function1<P?, Boolean> =
        { e ->
            asLongPath(path, e)?.let { it.toLong() < compare.toLong() }
                ?: (compare.toLong() > 0)
        }

    fun timeLessEqual(compare: Number): Function1<P?, Boolean> =
        { e -> asLongProperty(e)?.let { it.toLong() <= compare.toLong() } ?: false }

    /**
     * A missing value counts as 0, so it passes whenever compare is 0 or greater.
     */
    fun timeLessEqual(path: List<String>, compare: Number): Function1<P?, Boolean> =
        { e ->
            asLongPath(path, e)?.let { it.toLong() <= compare.toLong() }
                ?: (compare.toLong() >= 0)
        }

    /**
     * The path is resolved on each call. A NullLiteral matches only when the path is missing or
     * resolves to null. Other literals compare the converted property, so a missing property gives
     * false.
     */
    fun propertyEqual(path: List<String>, expression: Operand): Function1<P?, Boolean> {
        return { e ->
            val property = getPropertyValue(e, path)
            when (expression) {
                is Operand.BooleanLiteral -> asBoolean(property) == expression.value
                is Operand.DoubleLiteral -> asDouble(property) == expression.value
                is Operand.IntegerLiteral -> asDouble(property) == expression.value
                is Operand.StringLiteral -> asString(property) == expression.value
                is Operand.NullLiteral -> property == null
                else -> throw IllegalArgumentException("invalid property type when comparing properties [$expression]")
            }
        }
    }

    /**
     * Same comparisons as propertyEqual, but reads the path directly from a row. A null row
     * behaves like a missing property.
     */
    fun propertyEqualOnObject(path: List<String>, expression: Operand): Function1<PropertyObject<P>?, Boolean> {
        return { obj ->
            val property = obj?.getProperty(path)
            when (expression) {
                is Operand.BooleanLiteral -> asBoolean(property) == expression.value
                is Operand.DoubleLiteral -> asDouble(property) == expression.value
                is Operand.IntegerLiteral -> asDouble(property) == expression.value
                is Operand.StringLiteral -> asString(property) == expression.value
                is Operand.NullLiteral -> property == null
                else -> throw IllegalArgumentException("invalid property type when comparing properties [$expression]")
            }
        }
    }

    /**
     * A missing property gives false before the string comparison runs.
     */
    fun propertyEqualLitRef(path: List<String>, comparison: String): Function1<P?, Boolean> {
        return evaluatePropertyPredicate(path) { p -> asString(p) == comparison }
    }

    fun propertyEqualLitRefOnObject(path: List<String>, comparison: String): Function1<PropertyObject<P>?, Boolean> {
        return { obj -> asString(obj?.getProperty(path)) == comparison }
    }

    fun propertyNotEqual(path: List<String>, expression: Operand): Function1<P?, Boolean> =
        not(propertyEqual(path, expression))

    fun propertyNotEqualOnObject(path: List<String>, expression: Operand): Function1<PropertyObject<P>?, Boolean> =
        not(propertyEqualOnObject(path, expression))

    /**
     * Through evaluatePropertyPredicate, a missing property gives false here. In the OnObject
     * variant, the null string differs from the text and gives true.
     */
    fun propertyNotEqualLitRef(path: List<String>, comparison: String): Function1<P?, Boolean> {
        return evaluatePropertyPredicate(path) { p -> asString(p) != comparison }
    }

    /**
     * A null row or a missing property yields null, which is never equal to the text. The result
     * is then true.
     */
    fun propertyNotEqualLitRefOnObject(path: List<String>, comparison: String): Function1<PropertyObject<P>?, Boolean> {
        return { obj -> asString(obj?.getProperty(path)) != comparison }
    }

    /**
     * The four ordered comparisons share one helper. Only the operator passed as block differs,
     * and compare is widened to double before it is applied.
     */
    fun propertyGreater(path: List<String>, compare: Number): Function1<P?, Boolean> =
        evaluatePropertyNumberPredicate(path, compare) { a, b -> a > b }

    fun propertyGreaterEqual(path: List<String>, compare: Number): Function1<P?, Boolean> =
        evaluatePropertyNumberPredicate(path, compare) { a, b -> a >= b }

    fun propertyLess(path: List<String>, compare: Number): Function1<P?, Boolean> =
        evaluatePropertyNumberPredicate(path, compare) { a, b -> a < b }

    fun propertyLessEqual(path: List<String>, compare: Number): Function1<P?, Boolean> =
        evaluatePropertyNumberPredicate(path, compare) { a, b -> a <= b }

    fun propertySubString(path: List<String>, compare: String): Function1<P?, Boolean> {
        return evaluatePropertyPredicate(path) { p -> asString(p)?.contains(compare) ?: false }
    }

    fun propertyGreaterOnObject(path: List<String>, compare: Number): Function1<PropertyObject<P>?, Boolean> {
        return this.evaluatePropertyNumberPredicateOnObject(path, compare) { a, b -> a > b }
    }

    fun propertyGreaterEqualOnObject(path: List<String>, compare: Number): Function1<PropertyObject<P>?, Boolean> {
        return this.evaluatePropertyNumberPredicateOnObject(path, compare) { a, b -> a >= b }
    }

    fun propertyLessOnObject(path: List<String>, compare: Number): Function1<PropertyObject<P>?, Boolean> {
        return this.evaluatePropertyNumberPredicateOnObject(path, compare) { a, b -> a < b }
    }

    fun propertyLessEqualOnObject(path: List<String>, compare: Number): Function1<PropertyObject<P>?, Boolean> {
        return this.evaluatePropertyNumberPredicateOnObject(path, compare) { a, b -> a <= b }
    }

    fun propertySubStringOnObject(path: List<String>, compare: String): Function1<PropertyObject<P>?, Boolean> {
        return { obj -> asString(obj?.getProperty(path))?.contains(compare) ?: false }
    }

    /**
     * The cast checks only that the stored value is a Function1. Its parameter types are erased,
     * so a mismatch shows up only when the predicate is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    fun unwrap(holder: PredicateHolder): Function1<P?, Boolean> =
        holder.value as Function1<P?, Boolean>

    /**
     * Returns true if any element that passes allPredicate also satisfies predicate. An empty
     * array gives false.
     */
    fun arrayUnion(path: List<String>, predicate: Function1<P, Boolean>, allPredicate: Function1<P, Boolean>): Function1<P?, Boolean> {
        return { e ->
            when (val property = getPropertyValue(e, path)) {
                null -> false
                else -> anyMatchIntersection(property, predicate, allPredicate, true)
            }
        }
    }

    /**
     * Returns false as soon as an element that passes allPredicate fails predicate. When no
     * element passes allPredicate, the result is true.
     */
    fun arrayIntersection(path: List<String>, predicate: Function1<P, Boolean>, allPredicate: Function1<P, Boolean>): Function1<P?, Boolean> =
        { e ->
            when (val property = getPropertyValue(e, path)) {
                null -> false
                else -> anyMatchIntersection(property, predicate, allPredicate, false)
            }
        }

    /**
     * Each aggregate passes its identity as the starting accumulator. If nothing passes filter,
     * predicate sees that identity: 0.0 for the sum, 1.0 for the product, negative infinity for
     * the max and positive infinity for the min.
     */
    fun arraySum(path: List<String>, fullPath: List<String>, predicate: Function1<Double, Boolean>, filter: Function1<PropertyObject<P>, Boolean>): Function1<P?, Boolean> =
        arrayFunction(path, fullPath, predicate, filter, { a, b -> a + b }, 0.0)

    /**
     * With no numeric values, predicate receives Double.NEGATIVE_INFINITY.
     */
    fun arrayMax(path: List<String>, fullPath: List<String>, predicate: Function1<Double, Boolean>, filter: Function1<PropertyObject<P>, Boolean>): Function1<P?, Boolean> =
        arrayFunction(path, fullPath, predicate, filter, { a, b -> Math.max(a, b) }, Double.NEGATIVE_INFINITY)

    fun arrayMin(path: List<String>, fullPath: List<String>, predicate: Function1<Double, Boolean>, filter: Function1<PropertyObject<P>, Boolean>): Function1<P?, Boolean> =
        arrayFunction(path, fullPath, predicate, filter, { a, b -> Math.min(a, b) }, Double.POSITIVE_INFINITY)

    fun arrayProduct(path: List<String>, fullPath: List<String>, predicate: Function1<Double, Boolean>, filter: Function1<PropertyObject<P>, Boolean>): Function1<P?, Boolean> =
        arrayFunction(path, fullPath, predicate, filter, { a, b -> a * b }, 1.0)

    /**
     * Unlike arrayFunction, an empty selection gives false rather than testing a neutral value.
     */
    fun arrayMean(path: List<String>, fullPath: List<String>, predicate: Function1<Double, Boolean>, filter: Function1<PropertyObject<P>, Boolean>): Function1<P?, Boolean> =
        { e ->
            val property = getPropertyValue(e, path)
            val items = if (property != null) filterProperties(property, filter) else null
            if (items != null && items.isNotEmpty()) {
                // Non-numeric items add 0 but still count in the divisor. For example, [2, "x", 4]
                // gives 6 / 3 = 2.0.
                var sum = 0.0
                for (item in items) {
                    sum += asDouble(item.getProperty(fullPath)) ?: 0.0
                }
                // items.size is at least 1 here, so the division cannot be by zero.
                predicate(sum / items.size)
            } else {
                false
            }
        }

    // The filter selects the elements, the predicate is tested on each selected one and
    // a match equal to `union` ends the scan with that value.
    private fun anyMatchIntersection(
        e: P,
        predicate: Function1<P, Boolean>,
        allPredicate: Function1<P, Boolean>,
        union: Boolean
    ): Boolean {
        // A value that is not an array gives false, whatever union is.
        val size = accessor.size(e) ?: return false

        for (i0 in 0 until size) {
            val e0 = accessor.get(e, i0)
            // Null elements and elements that fail allPredicate are skipped. They never trigger
            // the early return.
            if (e0 != null && allPredicate(e0) && predicate(e0) == union) {
                return union
            }
        }
        // No selected element produced union. That includes an empty array and an array whose
        // elements were all filtered out.
        return !union
    }

    // An empty array is matched by testing the predicate against null.
    private fun anyMatch(e: P, predicate: Function1<P?, Boolean>): Boolean {
        // A value that is not an array gives false. An empty array is judged by predicate(null),
        // so a null-matching comparison succeeds and a string comparison fails.
        val size = accessor.size(e) ?: return false
        if (size == 0) {
            return predicate(null)
        }
        for (i in 0 until size) {
            if (predicate(accessor.get(e, i))) {
                return true
            }
        }
        return false
    }

    /**
     * Folds the numeric value at fullPath of every row that passes filter into acc with operation.
     * Then predicate tests the final result.
     */
    private fun arrayFunction(
        path: List<String>,
        fullPath: List<String>,
        predicate: Function1<Double, Boolean>,
        filter: Function1<PropertyObject<P>, Boolean>,
        operation: (Double, Double) -> Double,
        acc: Double
    ): Function1<P?, Boolean> = { e ->
        val property = getPropertyValue(e, path)
        val items = if (property != null) filterProperties(property, filter) else null
        if (items != null) {
            var result = acc
            for (item in items) {
                // Rows where fullPath is missing or not numeric are skipped. They are not treated
                // as 0, unlike in arrayMean.
                val value = asDouble(item.getProperty(fullPath))
                if (value != null) {
                    result = operation(result, value)
                }
            }
            // For example, arraySum over rows with values 2, 3 and a missing one gives 5.0.
            predicate(result)
        } else {
            false
        }
    }

    /**
     * Converts both sides to double and applies block. A missing property or a non-numeric value
     * gives false before block runs.
     */
    private fun evaluatePropertyNumberPredicate(path: List<String>, compare: Number, block: (Double, Double) -> Boolean): Function1<P?, Boolean> =
        { e ->
            when (val p = getPropertyValue(e, path)) {
                null -> false
                else -> asDouble(p)?.let { block(it, compare.toDouble()) } ?: false
            }
        }

    private fun evaluatePropertyNumberPredicateOnObject(
        path: List<String>,
        compare: Number,
        block: (Double, Double) -> Boolean
    ): Function1<PropertyObject<P>?, Boolean> = { obj ->
        when (val p = obj?.getProperty(path)) {
            null -> false
            else -> asDouble(p)?.let { d -> block(d, compare.toDouble()) } ?: false
        }
    }

    /**
     * Handles the missing-property case once for the string predicates built on it, so their inner
     * predicate always receives a non-null value.
     */
    private fun evaluatePropertyPredicate(path: List<String>, predicate: Function1<P, Boolean>): Function1<P?, Boolean> {
        return { e ->
            when (val p = getPropertyValue(e, path)) {
                null -> false
                else -> predicate(p)
            }
        }
    }

    /**
     * A PropertyObject resolves the path itself, and any other non-null value is resolved by the
     * accessor. A null input short-circuits to null without calling either.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getPropertyValue(lhsValue: P?, path: List<String>): P? {
        return when (lhsValue) {
            is PropertyObject<*> -> (lhsValue as PropertyObject<P>).getProperty(path)
            null -> null
            else -> accessor.getProperty(lhsValue, path)
        }
    }

    /**
     * Returns null only when the value is not an array. An array with no qualifying rows yields an
     * empty list.
     */
    private fun filterProperties(e: P, predicate: Function1<PropertyObject<P>, Boolean>): List<PropertyObject<P>>? {
        val max = this.accessor.size(e) ?: return null
        val mutableList = ArrayList<PropertyObject<P>>(max)
        for (i in 0 until max) {
            // Null elements, and elements the accessor cannot turn into a row, are dropped before
            // filtering.
            this.accessor.get(e, i)?.let {
                val propertyRow = asPropertyRow(it)
                if (propertyRow != null && predicate(propertyRow)) {
                    mutableList.add(propertyRow)
                }
            }
        }
        return mutableList
    }

    /**
     * Keeps the non-null elements that pass predicate, in their original order. The capacity is
     * preallocated to the full array size.
     */
    private fun filterList(e: P, predicate: Function1<P, Boolean>): List<P>? {
        val max = this.accessor.size(e) ?: return null
        val mutableList = ArrayList<P>(max)
        for (i in 0 until max) {
            this.accessor.get(e, i)?.let {
                if (predicate(it)) {
                    mutableList.add(it)
                }
            }
        }
        return mutableList
    }

    private fun containsHashed(value: String, hashSet: Set<String>): Boolean {
        return hashSet.contains(hashKey(value))
    }

    /**
     * Builds the key that the binaryString predicates compare: firstTransform is applied to the
     * string's bytes, and secondTransform turns the result into a string. key.toByteArray uses
     * UTF-8 encoding.
     */
    fun hashKey(key: String): String {
        val digest: ByteArray = firstTransform(key.toByteArray())
        // Keeps the first 8 characters, so the precomputed keys must be built the same way.
        // substring throws if the transformed string is shorter than 8.
        return secondTransform(digest).substring(0, 8)
    }

    /**
     * A value that is already a PropertyObject is used as it is. Anything else is converted by the
     * accessor.
     */
    @Suppress("UNCHECKED_CAST")
    private fun asPropertyRow(value: P): PropertyObject<P>? {
        return if (value is PropertyObject<*>) {
            value as PropertyObject<P>
        } else {
            accessor.asPropertyRow(value)
        }
    }

    private fun asBoolean(value: P?): Boolean? =
        when (value) {
            null -> null
            else -> accessor.asBoolean(value)
        }

    /**
     * Kotlin numbers are converted directly, and only other non-null values go through the
     * accessor.
     */
    private fun asDouble(value: P?): Double? =
        when (value) {
            is Number -> value.toDouble()
            null -> null
            else -> accessor.asDouble(value)
        }

    /**
     * Time predicates without a path read the field named by defaultPath. A null input yields
     * null, which the callers turn into false.
     */
    private fun asLongProperty(value: P?): Long? =
        asLong(if (value != null) getPropertyValue(value, defaultPath) else null)

    private fun asLong(value: P?): Long? =
        when (value) {
            null -> null
            else -> accessor.asLong(value)
        }

    /**
     * Like asLongProperty, but with a caller-supplied path. A null here lets the path-based time
     * predicates apply their missing-as-zero rule.
     */
    private fun asLongPath(path: List<String>, value: P?): Long? =
        asLong(if (value != null) getPropertyValue(value, path) else null)

    /**
     * All string comparisons in this class use this conversion. A null value skips the accessor
     * and yields null.
     */
    private fun asString(value: P?): String? =
        when (value) {
            null -> null
            else -> accessor.asString(value)
        }
}
