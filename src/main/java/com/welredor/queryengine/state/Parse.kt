/*
 * Turns a JSON tree into a CRDTState by first flattening all nested arrays into one leaf list and
 * then choosing a payload shape from that list's length and the kinds of its leaves. A leading
 * string is parsed as primitive commands by parseCommands, and a string like "w", "u3" or "x2" as
 * a group command that groupCommand and a GroupFactory turn into a keyed group. A dict of states
 * is parsed by calling parseElement again on each value, so nested states take the same path. The
 * object keeps no state between calls. Because arrays are flattened first, [["p"], [1, 2]] and
 * ["p", 1, 2] parse the same.
 */
package com.welredor.queryengine.state

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Parses the JSON form of a [CRDTState].
 */
object Parse {

    /**
     * Post-order leaf flattening: arrays recurse into leaves, scalars/objects
     * stand alone. The output list is pre-sized to the number of leaves.
     */
    private fun flatten(el: JsonElement): List<JsonElement> {
        // countLeaves walks the tree once to size the list, and collectLeaves walks it again to
        // fill it, so the list never grows while it is filled.
        val out = ArrayList<JsonElement>(countLeaves(el))
        collectLeaves(out, el)
        return out
    }

    /**
     * Counts an empty array as zero leaves and any non-array, objects included, as one, so [[],
     * [1, [2]]] gives 2.
     */
    private fun countLeaves(el: JsonElement): Int =
        if (el is JsonArray) {
            var n = 0
            for (i in 0 until el.size) n += countLeaves(el[i])
            n
        } else 1

    /**
     * Appends leaves in document order, depth first, and does not descend into objects.
     */
    private fun collectLeaves(out: ArrayList<JsonElement>, el: JsonElement) {
        if (el is JsonArray) {
            for (i in 0 until el.size) collectLeaves(out, el[i])
        } else out.add(el)
    }

    /**
     * Public entry point; JVM callers can reach it as a static method.
     */
    @JvmStatic
    fun parse(json: JsonElement): CRDTState = parseElement(json)

    /**
     * Shared by the top level and by every dict value in statesOf and parseUnboundedStringGroup.
     */
    private fun parseElement(json: JsonElement): CRDTState {
        // JSON null maps straight to Empty; an empty array reaches the same result through
        // parseState.
        if (json is JsonNull) return CRDTState(ExtendedAlgebra.EmptyAlgebra)
        return parseState(flatten(json))
    }

    /**
     * Calls the handler matching the element's JSON shape. Non-string
     * primitives are parsed as numbers.
     */
    private fun <T> JsonElement.dispatch(
        onNull: () -> T,
        onString: (String) -> T,
        onNumber: (NumericValue) -> T,
        onArray: (JsonArray) -> T,
        onObject: (JsonObject) -> T,
    ): T = when (this) {
        is JsonNull -> onNull()
        is JsonObject -> onObject(this)
        is JsonArray -> onArray(this)
        is JsonPrimitive -> if (isString) onString(content) else onNumber(parseNumber(content))
    }

    /** A single element of a list payload. */
    private fun parseTupleElement(el: JsonElement): ExtendedAlgebra =
        el.dispatch(
            onNull = { ExtendedAlgebra.EmptyAlgebra },
            onString = { ExtendedAlgebra.ErrorAlgebra(it) },
            onNumber = { ExtendedAlgebra.ValueAlgebra(it) },
            onArray = { ExtendedAlgebra.ErrorAlgebra("{Array}") },
            onObject = { ExtendedAlgebra.ErrorAlgebra("{object}") },
        )

    /**
     * Dispatch the flattened JSON shapes to the corresponding payload type:
     *
     * - `[]` → Empty algebra
     * - `[commands, groupCmd, cutoff, {dict}]` → dict-of-states group with cutoff
     * - `[groupCmd, cutoff, {dict}]` → dict-of-states group with cutoff, no commands
     * - `[commands?, {dict}]` → unbounded dict-of-states group
     * - `[commands?, ...elements]` → list-expression payload
     */
    private fun parseState(raw: List<JsonElement>): CRDTState {
        // Covers [] and arrays holding only empty arrays, such as [[]].
        if (raw.isEmpty()) return CRDTState(ExtendedAlgebra.EmptyAlgebra)
        return when {
            // Case 1: explicit cutoff with primitive commands and dict states
            raw.size == 4 && hasPrimitiveCommands(raw[0]) &&
                isGroupCommand(raw[1]) && raw[3] is JsonObject -> {
                // Example: ["p", "u3", 5, {...}] gives an Add command list, label "u3" and a
                // numeric cutoff of 5. Group labels never pass hasPrimitiveCommands, because opFor
                // rejects 'w', 'u' and 'x'.
                val primLabels = freezeCommands(raw[0])
                val leadingLabel = raw[1].jsonPrimitive.content
                CRDTState(fromCutoff(primLabels, leadingLabel, raw[2], raw[3] as JsonObject))
            }

            // Case 2: explicit cutoff without primitive commands
            raw.size == 3 && isGroupCommand(raw[0]) && raw[2] is JsonObject -> {
                // Example: ["w", null, {...}] builds a Windowed numeric-keyed group with no cutoff
                // and no commands.
                val leadingLabel = raw[0].jsonPrimitive.content
                CRDTState(fromCutoff(null, leadingLabel, raw[1], raw[2] as JsonObject))
            }

            // Case 3: unbounded dict-of-states with no primitives
            raw.size == 1 && raw[0] is JsonObject -> {
                // Only an object of its own reaches this case; a lone string or number falls to
                // the default list case.
                val group = parseUnboundedStringGroup(raw[0] as JsonObject)
                CRDTState(ExtendedAlgebra.ValueAlgebra(CommandGroup(null, group)))
            }

            // Case 4: unbounded dict-of-states with primitive commands prefix
            raw.size == 2 && hasPrimitiveCommands(raw[0]) && raw[1] is JsonObject -> {
                // Example: ["m", {"a": 1}] builds an unbounded string-keyed group with a Mul
                // command prefix.
                val prim = freezeCommands(raw[0])
                val group = parseUnboundedStringGroup(raw[1] as JsonObject)
                CRDTState(ExtendedAlgebra.ValueAlgebra(CommandGroup(prim, group)))
            }

            // Case 5: payload list with primitive-command prefix
            raw.size > 1 && hasPrimitiveCommands(raw[0]) -> {
                // Reached when a command prefix is followed by anything other than the group
                // shapes above, e.g. ["p", 1, 2] becomes Add over the list [1, 2].
                val prim = freezeCommands(raw[0])
                CRDTState(
                    ExtendedAlgebra.ValueAlgebra(
                        CommandGroup(prim, parseListExpression(raw.drop(1))),
                    ),
                )
            }

            // Case 6: default — entire raw is a payload list
            else -> CRDTState(
                ExtendedAlgebra.ValueAlgebra(
                    CommandGroup(null, parseListExpression(raw)),
                ),
            )
        }
    }

    /**
     * fromCutoff — build a numeric- or string-keyed group at the given
     * cutoff. The leading label's content selects the op:
     *
     *     "w" → Windowed
     *     "u*" → UniqueLimit[*]
     *     "x*" → CountLimit[*]
     */
    private fun fromCutoff(
        primCommands: ListFreezer?,
        leadingLabel: String,
        cutoffElem: JsonElement,
        dict: JsonObject,
    ): ExtendedAlgebra {
        // A null or numeric cutoff builds a numeric-keyed group,
        // a string cutoff a string-keyed one.
        return cutoffElem.dispatch(
            onNull = { ExtendedAlgebra.ValueAlgebra(groupCommand(null, primCommands, leadingLabel, dict, GroupFactory.NumericGroupFactory)) },
            onString = { cutStr -> ExtendedAlgebra.ValueAlgebra(groupCommand(cutStr, primCommands, leadingLabel, dict, GroupFactory.StringGroupFactory)) },
            onNumber = { cutNum -> ExtendedAlgebra.ValueAlgebra(groupCommand(cutNum, primCommands, leadingLabel, dict, GroupFactory.NumericGroupFactory)) },
            onArray = { ExtendedAlgebra.ErrorAlgebra("{bad cutoff}") },
            onObject = { ExtendedAlgebra.ErrorAlgebra("{bad cutoff}") },
        )
    }

    /** Is the element a group command: "w", or 'u'/'x' followed by digits? */
    private fun isGroupCommand(el: JsonElement): Boolean {
        // Anything other than a JSON string, including numbers and null, is not a group command.
        val str = (el as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return false
        return when {
            str.isEmpty() -> false
            str == "w" -> true
            // all() is true on an empty rest, so a bare "u" or "x" is accepted and later gets n =
            // 1.
            str[0] == 'u' || str[0] == 'x' -> str.substring(1).all { it.isDigit() }
            else -> false
        }
    }

    /**
     * Non-string elements yield null, so they never count as a command prefix.
     */
    private fun freezeCommands(el: JsonElement): ListFreezer? {
        val str = (el as? JsonPrimitive)?.takeIf { it.isString }?.content ?: return null
        return parseCommands(str)
    }

    /** Does the JSON element encode primitive commands? */
    private fun hasPrimitiveCommands(el: JsonElement): Boolean = freezeCommands(el) != null

    /**
     * Splits the label into its letter and an optional decimal suffix. The suffix becomes the
     * limit n, and n is 1 when there is no suffix: "x12" gives countLimit(12, ...). Any other
     * letter, or "w" with a suffix, throws IllegalArgumentException. A suffix beyond Int range
     * makes toInt throw NumberFormatException.
     */
    private fun groupCommand(
        cutoff: Any?,
        primCommands: ListFreezer?,
        leadingLabel: String,
        dict: JsonObject,
        groupFactory: GroupFactory,
    ): CommandGroup {
        val chars = leadingLabel.toList()
        val cmdChar = chars.first()
        val n = chars.drop(1).let { rest ->
            if (rest.isEmpty()) 1 else rest.joinToString("").toInt()
        }
        return when {
            // Windowed takes no numeric suffix.
            cmdChar == 'w' && chars.drop(1).isEmpty() ->
                CommandGroup(primCommands, groupFactory.windowed(cutoff, dict))
            cmdChar == 'u' -> CommandGroup(primCommands, groupFactory.uniqueLimit(n, cutoff, dict))
            cmdChar == 'x' -> CommandGroup(primCommands, groupFactory.countLimit(n, cutoff, dict))
            else -> throw IllegalArgumentException("invalid group command")
        }
    }

    /**
     * Builds the group payload for a cutoff of a given key type.
     */
    private interface GroupFactory {
        fun windowed(cutoff: Any?, dict: JsonObject): Payload
        fun countLimit(n: Int, cutoff: Any?, dict: JsonObject): Payload
        fun uniqueLimit(n: Int, cutoff: Any?, dict: JsonObject): Payload

        /**
         * Casts the cutoff to NumericValue?, which holds because fromCutoff passes this factory
         * only null or a parsed number. Dict labels go through numericKeys, so labels that are not
         * plain numbers are dropped after their values have been parsed.
         */
        object NumericGroupFactory : GroupFactory {
            override fun windowed(cutoff: Any?, dict: JsonObject): Payload =
                Payload.NumericKeyedGroupExpression(
                    CRDTGroup.Windowed(cutoff as NumericValue?, numericKeys(statesOf(dict))),
                )

            override fun countLimit(n: Int, cutoff: Any?, dict: JsonObject): Payload =
                Payload.NumericKeyedGroupExpression(
                    CRDTGroup.CountLimit(n, cutoff as NumericValue?, numericKeys(statesOf(dict))),
                )

            override fun uniqueLimit(n: Int, cutoff: Any?, dict: JsonObject): Payload =
                Payload.NumericKeyedGroupExpression(
                    CRDTGroup.UniqueLimit(n, cutoff as NumericValue?, numericKeys(statesOf(dict))),
                )
        }

        /**
         * The cast to non-null String holds because fromCutoff only picks this factory for a
         * string cutoff. Labels are kept as they are, in JSON order.
         */
        object StringGroupFactory : GroupFactory {
            override fun windowed(cutoff: Any?, dict: JsonObject): Payload =
                Payload.MapGroupExpression(
                    CRDTGroup.Windowed(cutoff as String, statesOf(dict)),
                )

            override fun countLimit(n: Int, cutoff: Any?, dict: JsonObject): Payload =
                Payload.MapGroupExpression(
                    CRDTGroup.CountLimit(n, cutoff as String, statesOf(dict)),
                )

            override fun uniqueLimit(n: Int, cutoff: Any?, dict: JsonObject): Payload =
                Payload.MapGroupExpression(
                    CRDTGroup.UniqueLimit(n, cutoff as String, statesOf(dict)),
                )
        }
    }

    /**
     * Parses a string of primitive commands ('p', 'm', 'n', 'v'). A digit right
     * after a command sets its count; 'b' starts a numeric argument (optionally
     * decimal) for the next command. Returns null on an unknown character or
     * when no command is present.
     */
    private fun parseCommands(str: String): ListFreezer? {
        // State across characters: arg holds the pending 'b' argument, numberNext marks that a
        // count digit may follow the last command, digits counts the fraction digits read so far,
        // and exp is nonzero while a 'b' argument is being read.
        val ops = ArrayList<PrimitiveOperation>(str.length)
        var arg: NumericValue? = null
        var numberNext = false
        var digits = 0
        var exp = 0
        for (ch in str) when {
            // numberNext is true only right after a command was appended, so removeLast always has
            // an element. Only one count digit is taken: in "p34" the '4' reaches the else branch
            // and rejects the whole string.
            ch.isDigit() && numberNext -> {
                ops.add(ops.removeLast().withN(ch.digitToInt()))
                numberNext = false
            }
            // Turns the integer read so far into a decimal; a second '.' or a '.' straight after
            // 'b' falls to the else branch and rejects the string.
            ch == '.' && arg is NumericValue.IntegerValue -> {
                arg = (arg as NumericValue.IntegerValue).toDecimal()
                digits = 0
            }
            // Example "b2.5m": '2' gives IntegerValue(2), '.' switches to decimal and resets
            // digits, '5' adds 5 / 10^1, and 'm' then takes arg as Mul(arg = 2.5).
            ch.isDigit() && exp != 0 -> {
                arg = when (val a = arg) {
                    is NumericValue.IntegerValue -> NumericValue.IntegerValue(
                        a.number * 10 + ch.digitToInt(),
                    )
                    is NumericValue.DecimalValue -> NumericValue.DecimalValue(
                        a.number + ch.digitToInt() / Math.pow(10.0, (digits + 1).toDouble()),
                    )
                    null -> NumericValue.IntegerValue(ch.digitToInt().toLong())
                }
                digits++
            }
            else -> {
                // Any non-digit, and any digit outside the two cases above, ends up here and is
                // treated as a command letter.
                numberNext = true
                digits = 0
                // 'b' discards any unused pending argument and starts reading a new one.
                if (ch == 'b') {
                    exp = 1
                    numberNext = false
                    arg = null
                } else {
                    // Min and Max take no argument, so a 'b' value before 'n' or 'v' is dropped
                    // when arg is cleared.
                    when (opFor(ch)) {
                        PrimitiveOperation.Op.ADD -> ops.add(PrimitiveOperation.Add(arg = arg))
                        PrimitiveOperation.Op.MUL -> ops.add(PrimitiveOperation.Mul(arg = arg))
                        PrimitiveOperation.Op.MIN -> ops.add(PrimitiveOperation.Min())
                        PrimitiveOperation.Op.MAX -> ops.add(PrimitiveOperation.Max())
                        // One unknown character, such as a leading digit, makes the whole string
                        // not a command list.
                        null -> return null
                    }
                    exp = 0
                    arg = null
                }
            }
        }
        // An empty string, or one holding only a 'b' argument, yields null.
        return if (ops.isNotEmpty()) ListFreezer(ops) else null
    }
    private fun opFor(c: Char): PrimitiveOperation.Op? = when (c) {
        'p' -> PrimitiveOperation.Op.ADD
        'm' -> PrimitiveOperation.Op.MUL
        'n' -> PrimitiveOperation.Op.MIN
        'v' -> PrimitiveOperation.Op.MAX
        else -> null
    }

    private fun parseNumber(str: String): NumericValue {
        val asLong = str.toLongOrNull()
        if (asLong != null) return NumericValue.IntegerValue(asLong)
        return NumericValue.DecimalValue(str.toDouble())
    }

    /**
     * Load factor 1.0 with capacity equal to the entry count avoids any resize while filling.
     */
    private fun numericKeys(byLabel: Map<String, CRDTState>): HashMap<NumericValue, CRDTState> {
        val out = HashMap<NumericValue, CRDTState>(byLabel.size, 1.0f)
        for ((label, st) in byLabel) {
            // Keeps only labels made of digits with at most one dot: "12", "1.5" and ".5" are
            // kept, "-3", "1e3" and "a" are dropped. If two labels parse to equal values, the
            // later one wins.
            if (label.any { it.isDigit() } && label.count { it == '.' } <= 1 &&
                label.all { it == '.' || it.isDigit() }) out[parseNumber(label)] = st
        }
        return out
    }

    /**
     * A HashMap is used here, so JSON key order is not kept, unlike statesOf.
     */
    private fun parseUnboundedStringGroup(json: JsonObject): Payload {
        val m = HashMap<String, CRDTState>(json.size, 1.0f)
        for ((k, v) in json) m[k] = parseElement(v)
        return Payload.MapGroupExpression(CRDTGroup.Unbounded(m))
    }

    /**
     * Elements come from the flattened list, so none is an array; strings and objects become
     * ErrorAlgebra entries.
     */
    private fun parseListExpression(elems: List<JsonElement>): Payload {
        return Payload.ListExpression(elems.map(Parse::parseTupleElement))
    }

    /**
     * LinkedHashMap keeps the JSON key order for the string-keyed group builders.
     */
    private fun statesOf(json: JsonObject): LinkedHashMap<String, CRDTState> {
        val states = LinkedHashMap<String, CRDTState>(json.size)
        for ((label, valueJson) in json) {
            states[label] = parseElement(valueJson)
        }
        return states
    }
}
