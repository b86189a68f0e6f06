package com.welredor.queryengine.state

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serializes a state to a JSON value.
 *
 * Each algebra value is represented by either:
 *
 * ```
 * * JSON null in the case of an empty algebra.
 * * A JSON string in the case of an error algebra.
 * * A JSON array in the case of a value algebra.
 * ```
 *
 * Primitive commands are encoded by single letter codes (`p`, `m`, `v`, `n`),
 * optionally preceded by a bound (`b<number>`) and followed by the number of
 * times the command is repeated when that is not 1.
 *
 * Groups are written as an optional group command (`w`, `u<count>`, `x<count>`),
 * an optional cutoff and a JSON object keyed by the group keys.
 */
object Serialize {

    /**
     * Compaction runs once over the whole tree here, because stateJson and the translate functions
     * build uncompacted arrays.
     */
    @JvmStatic
    fun encodeState(state: CRDTState): JsonElement = compact(state.stateJson())

    /**
     * Turns empty arrays into null, unwraps single element arrays and drops
     * null fields from objects, recursively.
     */
    fun compact(element: JsonElement): JsonElement = when {
        element is JsonArray && element.isEmpty() -> JsonNull
        // A state whose array ends up with one element, such as an unbounded group holding only
        // its object, is written as that element alone.
        element is JsonArray && element.size == 1 -> compact(element[0])
        element is JsonArray -> JsonArray(element.map { compact(it) })
        element is JsonObject -> JsonObject(
            buildMap {
                for ((key, value) in element) {
                    // The null test sees the value before compaction, so a field holding an empty
                    // array is kept and written as null.
                    if (value !is JsonNull) {
                        put(key, compact(value))
                    }
                }
            }
        )
        else -> element
    }

    /**
     * Picks the function matching the kind of the group.
     */
    fun <K, R> foldGroup(
        group: CRDTGroup<K>,
        unbounded: (CRDTGroup.Unbounded<K>) -> R,
        windowed: (CRDTGroup.Windowed<K>) -> R,
        uniqueLimit: (CRDTGroup.UniqueLimit<K>) -> R,
        countLimit: (CRDTGroup.CountLimit<K>) -> R,
    ): R = when (group) {
        is CRDTGroup.Unbounded -> unbounded(group)
        is CRDTGroup.Windowed -> windowed(group)
        is CRDTGroup.UniqueLimit -> uniqueLimit(group)
        is CRDTGroup.CountLimit -> countLimit(group)
    }

    /**
     * Unbounded groups have no command, so nothing is added for them; a count of 1 prints the bare
     * letter and a count of 3 prints "u3" or "x3".
     */
    fun <K> CRDTGroup<K>.groupCommand(): JsonElement? = foldGroup<K, JsonPrimitive?>(
        this,
        { null },
        { JsonPrimitive("w") },
        { JsonPrimitive(if (it.count == 1) "u" else "u${it.count}") },
        { JsonPrimitive(if (it.count == 1) "x" else "x${it.count}") },
    )

    fun List<PrimitiveOperation>.printPrimitiveCommands(): String {
        fun PrimitiveOperation.operationCode(): Char = when (this) {
            is PrimitiveOperation.Add -> 'p'
            is PrimitiveOperation.Mul -> 'm'
            is PrimitiveOperation.Max -> 'v'
            is PrimitiveOperation.Min -> 'n'
        }

        // Only Add and Mul carry a bound prefix.
        fun printOne(operation: PrimitiveOperation): String = when (operation) {
            is PrimitiveOperation.Add -> operation.bound?.let { "b${it.numberString()}" }.orEmpty()
            is PrimitiveOperation.Mul -> operation.bound?.let { "b${it.numberString()}" }.orEmpty()
            else -> ""
        } + when (operation.n) {
            1 -> operation.operationCode().toString()
            else -> "${operation.operationCode()}${operation.n}"
        }

        // Commands are joined with no separator, so an Add with n 2 and no bound followed by a Max
        // with n 1 prints "p2v".
        return joinToString("", transform = ::printOne)
    }

    fun NumericValue.numberJson(): JsonElement = JsonPrimitive(number)

    /**
     * The printed primitive commands, when present, come before the translated
     * group expression.
     */
    fun CommandGroup.algebraJson(): JsonElement {
        val algebras = expression.translateAlgebra()
        return JsonArray(
            primitiveCommands?.let { commands ->
                buildList<JsonElement>(algebras.size + 1) {
                    add(JsonPrimitive(commands.printPrimitiveCommands()))
                    addAll(algebras)
                }
            } ?: algebras
        )
    }

    private fun NumericValue.numberString(): String = number.toString()

    private fun CRDTState.stateJson(): JsonElement = when (val a = algebra) {
        is ExtendedAlgebra.ErrorAlgebra -> JsonPrimitive(a.error)
        is ExtendedAlgebra.EmptyAlgebra -> JsonNull
        is ExtendedAlgebra.ValueAlgebra -> a.value.algebraJson()
    }

    /**
     * Number keyed groups: group command, cutoff and an object keyed by the
     * printed numbers.
     */
    fun CRDTGroup<NumericValue>.translateNumberGroup(): List<JsonElement> {
        val command = groupCommand()
        // For non-unbounded groups a missing cutoff becomes JSON null rather than Kotlin null, so
        // it is still written and the object stays after it.
        val cutoff = foldGroup<NumericValue, JsonPrimitive?>(
            this,
            { null },
            { JsonPrimitive(it.cutoff?.number) },
            { JsonPrimitive(it.cutoff?.number) },
            { JsonPrimitive(it.cutoff?.number) },
        )
        // Two keys that print the same text collapse into one entry, and the later one wins under
        // toMap.
        val groupObj = foldGroup(
            this,
            { JsonObject(it.groups.map { (key, state) -> key.numberString() to state.stateJson() }.toMap()) },
            { JsonObject(it.groups.map { (key, state) -> key.numberString() to state.stateJson() }.toMap()) },
            { JsonObject(it.groups.map { (key, state) -> key.numberString() to state.stateJson() }.toMap()) },
            { JsonObject(it.groups.map { (key, state) -> key.numberString() to state.stateJson() }.toMap()) },
        )
        return buildList<JsonElement> {
            if (command != null) {
                add(command)
            }
            if (cutoff != null) {
                add(cutoff)
            }
            add(groupObj)
        }
    }

    fun GroupExpression.translateAlgebra(): List<JsonElement> = when (val s = this) {
        is GroupExpression.ListExpression -> s.algebras.map {
            when (it) {
                is ExtendedAlgebra.EmptyAlgebra -> JsonNull
                is ExtendedAlgebra.ErrorAlgebra -> JsonPrimitive(it.error)
                is ExtendedAlgebra.ValueAlgebra -> it.value.numberJson()
            }
        }
        is GroupExpression.NumericKeyedGroupExpression -> s.value.translateNumberGroup()
        is GroupExpression.MapGroupExpression -> s.value.translateStringGroup()
    }

    /**
     * String keyed groups: group command, cutoff (empty string when missing)
     * and an object keyed by the strings.
     */
    fun CRDTGroup<String>.translateStringGroup(): List<JsonElement> {
        val command = groupCommand()
        // A missing cutoff becomes an empty string, so the cutoff slot stays filled; unbounded
        // groups write no cutoff.
        val cutoff = foldGroup<String, JsonPrimitive?>(
            this,
            { null },
            { JsonPrimitive(it.cutoff ?: "") },
            { JsonPrimitive(it.cutoff ?: "") },
            { JsonPrimitive(it.cutoff ?: "") },
        )
        val groupObj = foldGroup(
            this,
            { JsonObject(it.groups.mapValues { (_, state) -> state.stateJson() }) },
            { JsonObject(it.groups.mapValues { (_, state) -> state.stateJson() }) },
            { JsonObject(it.groups.mapValues { (_, state) -> state.stateJson() }) },
            { JsonObject(it.groups.mapValues { (_, state) -> state.stateJson() }) },
        )
        return buildList<JsonElement> {
            if (command != null) {
                add(command)
            }
            if (cutoff != null) {
                add(cutoff)
            }
            add(groupObj)
        }
    }
}
