/*
 * Compiles a query definition made of QJson nodes into query objects by recursive interpretation.
 * parse bundles the definition's side tables into a Lookups value and hands each top-level query
 * to resolveValue. resolveValue dispatches every FunctionCall or FunctionRef by name through the
 * commands map. Each handler checks its arity, resolves its own arguments through the resolve
 * helpers, which index into those tables, and passes the results to the Predicates or Queries
 * factories. Subexpressions are built once per parse call and cached in the shared mutable parsed
 * map. An IllegalArgumentException drops only the query that raised it; other exceptions propagate
 * out of parse.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.queries.AhoCorasickAutomaton
import com.welredor.queryengine.queries.ErrorRecorder
import com.welredor.queryengine.queries.ListWrapper
import com.welredor.queryengine.queries.Predicates
import com.welredor.queryengine.queries.Queries
import com.welredor.queryengine.queries.Query
import com.welredor.queryengine.queries.QueryStrings
import com.welredor.queryengine.queries.SubexpressionValue
import engine.NumberConverter

/**
 * The constructor arguments are used only to build the predicates and queries factories below. P
 * is threaded through unchanged as the type parameter of the Query and predicate function types
 * that the commands produce.
 */
class Interpreter<P>(numberConverter: NumberConverter, timeCallback: Function1<Any, Double?>?, valueCallback: Function1<Any, Any?>) {

    /**
     * A single Predicates instance is shared by every command handler, and queries receives that
     * same instance together with the same numberConverter.
     */
    val predicates = Predicates(numberConverter, timeCallback, valueCallback)
    val queries = Queries(numberConverter, predicates)

    /**
     * Side tables for one parse call, which commands address by integer index (a QLong argument).
     * Each resolver reads one table: resolveStringOrProperty reads literalsLookup,
     * resolveStringArg reads eventsLookup, resolveListArg reads propertiesLookup and
     * resolveSequence reads ahoCorasickLookup.
     */
    data class Lookups(
        val literalsLookup: List<Any?>,
        val eventsLookup: List<Any?>,
        val propertiesLookup: List<Any?>,
        val ahoCorasickLookup: List<Any?>,
        val subexpressionsLookup: Interpreter.SubexpressionsLookup
    )

    /**
     * unparsed holds the raw subexpression nodes by position; parsed caches the built value under
     * the same index, so the key 3 in parsed corresponds to unparsed[3].
     */
    data class SubexpressionsLookup(
        val unparsed: List<QJson>,
        val parsed: MutableMap<Int, Any>
    )

    @Suppress("UNCHECKED_CAST")
    fun parse(definition: QueryDefinition): Map<String, Any?> {
        // Missing ahoCorasick or subexpressions tables become empty lists, so any index into them
        // fails with an index exception. A fresh parsed cache is created here, so built
        // subexpressions are never shared between parse calls.
        val lookups = Lookups(definition.literals, definition.events, definition.properties, definition.ahoCorasick ?: emptyList(), SubexpressionsLookup(definition.subexpressions ?: emptyList(), mutableMapOf()))
        // Each (id, query) pair is interpreted on its own; mapNotNull drops failures and toMap
        // keeps the last value if an id repeats.
        return definition.queries.mapNotNull { (id, query) ->
            val queryDefinition = try {
                // A failed require, an unknown command name or a rejected argument all surface as
                // IllegalArgumentException. Catching it here omits just this query instead of
                // aborting the whole definition.
                resolveValue(lookups, query) as Query<Any, P>
            } catch (e: IllegalArgumentException) {
                null
            }
            if (queryDefinition != null) {
                // The resolved definition is passed to makeQuery, and its result is what the
                // returned map holds under the query's id.
                id to queries.makeQuery(queryDefinition)
            } else {
                null
            }
        }.toMap()
    }

    /**
     * Handlers receive their own name as the second argument. A handler that returns null is
     * reported with the same "Not implemented" error as a name missing from the map, because the
     * elvis operator also catches a null result.
     */
    private fun invokeCommand(lookups: Lookups, command: String, args: List<QJson>): Any =
        commands.get(command)?.invoke(lookups, command, args)
            ?: throw IllegalArgumentException("Not implemented command \"$command\"")

    @Suppress("UNCHECKED_CAST")
    private fun buildSequence(queries: List<Map<String, Any?>>): AhoCorasickAutomaton {
        // toList keeps each map's iteration order, which fixes the order of characters and their
        // match values.
        val entries = queries.map { q -> q.toList() }
        // single() throws unless a key is exactly one character long, so a multi-character key
        // other than su or te fails the build.
        val qs = entries.map { q ->
            q.filter { it.first != "su" && it.first != "te" }.map { qn -> qn.first.single() to qn.second }
        }
        // The inner unzip splits each entry's pairs into its chars and its values. The outer unzip
        // turns the per-entry pairs into two lists that stay aligned by entry index.
        val (matchers, matches) = qs.map { it.unzip() }.unzip()
        // A missing "su" defaults to 0. Any present value must be a Number and is truncated by
        // toInt, so 2.9 becomes 2.
        val startValue = entries.map { q ->
            q.find { it.first == "su" }?.let { (it.second as Number).toInt() } ?: 0
        }.toIntArray()
        // Only the presence of "te" counts; its value is ignored.
        val trackEvent = entries.map { q -> q.any { it.first == "te" } }.toBooleanArray()
        // Every value list is cast to List<Int> and unboxed by toIntArray, so a non-Int value
        // fails here with a cast error.
        return AhoCorasickAutomaton(matchers.map { m -> m.toCharArray() }.toTypedArray(), matches.map { m -> (m as List<Int>).toIntArray() }.toTypedArray(), startValue, trackEvent )
    }

    /**
     * Expects exactly three arguments: a FunctionRef naming a command, a list argument, and a
     * QArray of items. The named command is invoked once per item with that item as its only
     * argument, and the results are passed to p in item order together with the wrapped list. For
     * example, [FunctionRef("x"), props, QArray([QString("a"), QString("b")])] calls "x" with
     * [QString("a")] and then with [QString("b")].
     */
    private fun applyLambdaCommand(lookups: Lookups, args: List<QJson>, p: (ListWrapper, List<Any>) -> (P?) -> Boolean): (P?) -> Boolean {
        require(args.size == 3)
        // A first argument that is not a FunctionRef fails this cast with a ClassCastException,
        // which parse does not catch.
        val argLambda = args[0] as QJson.FunctionRef
        val argLambdaValue = argLambda.name
        // The item nodes are passed unresolved, so the named command's own resolvers decide how
        // each item is read.
        val argArray = (args[2] as QJson.QArray).items.map { property -> invokeCommand(lookups, argLambdaValue, listOf(property)) }
        return p.invoke(ListWrapper.wrap(resolveListArg(lookups, args[1])), argArray)
    }

    // Fills the missing trailing arguments from the given defaults.
    private fun padArgumentList(args: List<QJson>, size: Int, vararg elem: QJson): List<QJson> =
        buildList {
            // The explicit arguments come first, so defaults can only fill trailing positions.
            addAll(args)
            // takeLast takes as many defaults as are still missing. With size 4 and one default, 3
            // args become 4, 4 args stay 4, and 2 args reach only 3, which the caller's require
            // then rejects. With 5 args the count is -1, and takeLast throws
            // IllegalArgumentException.
            addAll(elem.takeLast(size - this.size))
        }

    /**
     * Command table keyed by name. Each handler receives the raw argument nodes and resolves them
     * itself, so the command decides whether an argument is read as a table index, a literal or a
     * nested command. Most handlers check arity with require. "e", "w", "x", "s" and "cx" read
     * args[0] without a size check: they ignore extra arguments, and an empty list raises an index
     * exception instead.
     */
    @Suppress("UNCHECKED_CAST")
    private val commands: Map<String, (Lookups, String, List<QJson>) -> Any?> = mapOf(
        "e" to { lookups, c, args -> predicates.equalsOperand(args[0] as QJson.QJsonPrimitive) },
        "e_" to { lookups, c, args ->
            require(args.size == 2)
            // The first argument goes through resolveListArg, so it must be a properties index or
            // an inline array of strings. The second argument is passed to the predicate as the
            // raw primitive node.
            predicates.equalsOperandAt(resolveListArg(lookups, args[0]), args[1] as QJson.QJsonPrimitive)
        },
        "ps" to { lookups, c, args ->
            require(args.size == 2)
            // The second argument may be a literals index, an inline string or null, and
            // ErrorRecorder.describe is applied to it before it reaches the predicate.
            predicates.pathEqualsString(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "n" to { lookups, c, args ->
            require(args.size == 1)
            predicates.equalsNullOperand(args[0] as QJson.QJsonPrimitive)
        },
        "n_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.equalsNullOperandAt(resolveListArg(lookups, args[0]), args[1] as QJson.QJsonPrimitive)
        },
        "n0" to { lookups, c, args ->
            require(args.isEmpty())
            predicates.isNull()
        },
        "pe" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathEqualsOperand(resolveListArg(lookups, args[0]), args[1] as QJson.QJsonPrimitive)
        },
        "pn" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathNotEqualsOperand(resolveListArg(lookups, args[0]), args[1] as QJson.QJsonPrimitive)
        },
        "i_" to { lookups, c, args ->
            require(args.isEmpty())
            predicates.alwaysFalse()
        },
        "g_" to { lookups, c, args ->
            require(args.size == 2)
            // resolveValue may evaluate a nested command here, but the result must end as a
            // Number. A QLong literal arrives as a Double and passes the cast.
            predicates.greaterThanAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "ge_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.greaterEqualAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "bse" to { lookups, c, args ->
            require(args.size == 2)
            predicates.stringEqualsAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as String)
        },
        "bsne" to { lookups, c, args ->
            require(args.size == 2)
            predicates.stringNotEqualsAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as String)
        },
        "bsc" to { lookups, c, args ->
            require(args.size == 2)
            // A QArray resolves to a list of resolved items. The cast to List<String> is
            // unchecked, so element types are not verified at this point.
            predicates.inStringList(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as List<String>)
        },
        "bsnc" to { lookups, c, args ->
            require(args.size == 2)
            predicates.notInStringList(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as List<String>)
        },
        "w" to { lookups, c, args -> predicates.propertyWindow(resolveStringOrProperty(lookups, args[0])) },
        "y_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.listHasPropertyAll(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "te" to { lookups, c, args ->
            require(args.size == 1)
            predicates.timeEquals(resolveValue(lookups, args[0]) as Number)
        },
        "tb" to { lookups, c, args ->
            require(args.size == 2)
            predicates.timeBetween(resolveValue(lookups, args[0]) as Number, resolveValue(lookups, args[1]) as Number)
        },
        "ref" to { lookups, c, args ->
            require(args.size == 1)
            // The argument must be a literal subexpression index; the built value is shared with
            // every other "ref" to that index in this parse.
            predicates.refOf(resolveSubexpression(lookups, args[0]))
        },
        "tl" to { lookups, c, args ->
            require(args.size == 1)
            predicates.timeLess(resolveValue(lookups, args[0]) as Number)
        },
        "tle" to { lookups, c, args ->
            require(args.size == 1)
            predicates.timeLessEqual(resolveValue(lookups, args[0]) as Number)
        },
        "c" to { lookups, c, args ->
            require(args.size == 1)
            // A QNull argument resolves to null, and !! then throws a NullPointerException instead
            // of an IllegalArgumentException.
            predicates.valueEquals(resolveValue(lookups, args[0])!!)
        },
        "z" to { lookups, c, args ->
            require(args.size == 2)
            predicates.listEqualsProperty(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "z_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.listNotEqualsProperty(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "x" to { lookups, c, args -> predicates.propertyExists(resolveStringOrProperty(lookups, args[0])) },
        "pc" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathHasOperand(resolveListArg(lookups, args[0]), args[1] as QJson.QJsonPrimitive)
        },
        "pc_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathHasString(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "c_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.containsValue(resolveListArg(lookups, args[0]), args[1] as QJson.QJsonPrimitive)
        },
        "bsc_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.inStringListAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as List<String>)
        },
        "bsnc_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.notInStringListAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as List<String>)
        },
        "y" to { lookups, c, args ->
            require(args.size == 2)
            predicates.listHasProperty(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "tn" to { lookups, c, args ->
            require(args.size == 1)
            predicates.timeNumber(resolveValue(lookups, args[0]) as Number)
        },
        "tn_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.timeNumberAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "tg" to { lookups, c, args ->
            require(args.size == 1)
            predicates.timeGreater(resolveValue(lookups, args[0]) as Number)
        },
        "tge" to { lookups, c, args ->
            require(args.size == 1)
            predicates.timeGreaterEqual(resolveValue(lookups, args[0]) as Number)
        },
        "tl_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.timeLessAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "tge_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.timeGreaterEqualAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "tg_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.timeGreaterAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "tle_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.timeLessEqualAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "te_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.timeEqualsAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "t" to { lookups, c, args ->
            require(args.isEmpty())
            predicates.alwaysTrue()
        },
        "s" to { lookups, c, args -> predicates.stringProperty(resolveStringOrProperty(lookups, args[0])) },
        "s_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.stringPropertyAll(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "o" to { lookups, c, args ->
            require(args.size == 1)
            // The argument is typically a QArray of nested commands, which resolveValue turns into
            // a list of built predicates before the cast.
            predicates.orPredicates(resolveValue(lookups, args[0]) as List<(Any?) -> Boolean>)
        },
        "l" to { lookups, c, args ->
            require(args.size == 1)
            // resolveValue widens QLong to Double, so integer literals also pass this Double cast.
            predicates.doubleLess(resolveValue(lookups, args[0]) as Double)
        },
        "le" to { lookups, c, args ->
            require(args.size == 1)
            predicates.doubleLessEqual(resolveValue(lookups, args[0]) as Double)
        },
        "l_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.lessThanAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "le_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.lessEqualAny(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "nt" to { lookups, c, args ->
            require(args.size == 1)
            predicates.negated(resolveValue(lookups, args[0]) as (Any?) -> Boolean)
        },
        "g" to { lookups, c, args ->
            require(args.size == 1)
            predicates.doubleGreater(resolveValue(lookups, args[0]) as Double)
        },
        "ge" to { lookups, c, args ->
            require(args.size == 1)
            predicates.doubleGreaterEqual(resolveValue(lookups, args[0]) as Double)
        },
        "a" to { lookups, c, args ->
            require(args.size == 1)
            predicates.andPredicates(resolveValue(lookups, args[0]) as List<(Any?) -> Boolean>)
        },
        "pl" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathLessThan(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "pg" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathGreaterThan(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "ple" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathLessEqual(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "pge" to { lookups, c, args ->
            require(args.size == 2)
            predicates.pathGreaterEqual(resolveListArg(lookups, args[0]), resolveValue(lookups, args[1]) as Number)
        },
        "ltn" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, QJson.QJsonPrimitive.QLong(1L))
            require(pad.size == 4)
            queries.windowOf(resolveValue(lookups, pad[0]) as Query<Any, P>, resolveStringArg(lookups, pad[1]), resolveValue(lookups, pad[2]) as Number, resolveValue(lookups, pad[3]) as Number)
        },
        "af_u" to { lookups, c, args ->
            val pad = padArgumentList(args, 3, Tokens.timeRef)
            require(pad.size == 3)
            // A missing third argument defaults to Tokens.timeRef. resolveValue resolves it as the
            // zero-argument command "t", so the default is predicates.alwaysTrue().
            predicates.anyFieldMatch(resolveListArg(lookups, pad[0]), resolveValue(lookups, pad[1]) as (P?) -> Boolean, resolveValue(lookups, pad[2]) as (P?) -> Boolean)
        },
        "af_x" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, Tokens.timeRef)
            require(pad.size == 4)
            predicates.anyDoubleMatch(resolveListArg(lookups, pad[0]), resolveListArg(lookups, pad[1]), resolveValue(lookups, pad[2]) as (Double) -> Any, resolveValue(lookups, pad[3]) as (Any?) -> Boolean)
        },
        "af_m" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, Tokens.timeRef)
            require(pad.size == 4)
            predicates.anyDoubleField(resolveListArg(lookups, pad[0]), resolveListArg(lookups, pad[1]), resolveValue(lookups, pad[2]) as (Double) -> Any, resolveValue(lookups, pad[3]) as (Any?) -> Boolean)
        },
        "af_s" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, Tokens.timeRef)
            require(pad.size == 4)
            predicates.allDoubleValue(resolveListArg(lookups, pad[0]), resolveListArg(lookups, pad[1]), resolveValue(lookups, pad[2]) as (Double) -> Any, resolveValue(lookups, pad[3]) as (Any?) -> Boolean)
        },
        "sw" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, Tokens.indexRef)
            require(pad.size == 4)
            // A missing fourth argument defaults to Tokens.indexRef, which resolves through the
            // "i_" command to predicates.alwaysFalse().
            queries.sumOf(resolveStringArg(lookups, pad[0]), resolveValue(lookups, pad[1]) as (PropertyObject<P>?) -> Boolean, resolveListArg(lookups, pad[2]), resolveValue(lookups, pad[3]) as (Number) -> Any)
        },
        "af_p" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, Tokens.timeRef)
            require(pad.size == 4)
            predicates.anyDoubleValue(resolveListArg(lookups, pad[0]), resolveListArg(lookups, pad[1]), resolveValue(lookups, pad[2]) as (Double) -> Any, resolveValue(lookups, pad[3]) as (Any?) -> Boolean)
        },
        "af_n" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, Tokens.timeRef)
            require(pad.size == 4)
            predicates.allDoubleField(resolveListArg(lookups, pad[0]), resolveListArg(lookups, pad[1]), resolveValue(lookups, pad[2]) as (Double) -> Any, resolveValue(lookups, pad[3]) as (Any?) -> Boolean)
        },
        "mxw" to { lookups, c, args ->
            val pad = padArgumentList(args, 4, Tokens.indexRef)
            require(pad.size == 4)
            queries.windowCount(resolveStringArg(lookups, pad[0]), resolveValue(lookups, pad[1]) as (PropertyObject<P>?) -> Boolean, resolveListArg(lookups, pad[2]), resolveValue(lookups, pad[3]) as (Any?) -> Boolean)
        },
        "dscq" to { lookups, c, args ->
            require(args.size == 4)
            // No padding is applied here: all four arguments must be present.
            queries.mapCountsWhere(resolveStringArg(lookups, args[0]), resolveValue(lookups, args[1]) as (PropertyObject<P>?) -> Boolean, resolveValue(lookups, args[2]) as (Number) -> Any, resolveValue(lookups, args[3]) as Number)
        },
        "acq" to { lookups, c, args ->
            require(args.size == 2)
            queries.pairAnd(resolveValue(lookups, args[0]) as Query<Any, P>, resolveValue(lookups, args[1]) as Query<Any, P>)
        },
        "ocq" to { lookups, c, args ->
            require(args.size == 2)
            queries.pairQuery(resolveValue(lookups, args[0]) as Query<Any, P>, resolveValue(lookups, args[1]) as Query<Any, P>)
        },
        "acqs" to { lookups, c, args ->
            require(args.size >= 2)
            // Takes two or more arguments. Each is resolved in order and must be a query; the same
            // applies to "ocqs" below.
            queries.andQueries(args.map { arg -> resolveValue(lookups, arg) as Query<Any, P> })
        },
        "ocqs" to { lookups, c, args ->
            require(args.size >= 2)
            queries.orQueries(args.map { arg -> resolveValue(lookups, arg) as Query<Any, P> })
        },
        "cw" to { lookups, c, args ->
            val pad = padArgumentList(args, 3, Tokens.indexRef)
            require(pad.size == 3)
            queries.countWhere(resolveStringArg(lookups, pad[0]), resolveValue(lookups, pad[1]) as (PropertyObject<P>?) -> Boolean, resolveValue(lookups, pad[2]) as (Long) -> Any)
        },
        "isp" to { lookups, c, args ->
            require(args.size == 4)
            // Arguments are cast to String and Boolean after resolution, so a numeric literal,
            // which resolves to a Double, fails the String cast.
            queries.flagQuery(resolveValue(lookups, args[0]) as String, resolveValue(lookups, args[1]) as String, resolveValue(lookups, args[2]) as Boolean, resolveValue(lookups, args[3]) as String)
        },
        "itp" to { lookups, c, args ->
            require(args.size == 4)
            queries.flagStateQuery(resolveValue(lookups, args[0]) as String, resolveValue(lookups, args[1]) as String, resolveValue(lookups, args[2]) as Boolean, resolveValue(lookups, args[3]) as String)
        },
        "ifp" to { lookups, c, args ->
            require(args.size == 1)
            queries.hasConstantQuery(resolveValue(lookups, args[0]) as String)
        },
        "sq" to { lookups, c, args ->
            require(args.size == 1)
            queries.sessionQuery(resolveValue(lookups, args[0]) as Query<Any, P>)
        },
        "scq" to { lookups, c, args ->
            require(args.size == 3)
            queries.combinePairs(resolveValue(lookups, args[0]) as Query<Any, P>, resolveValue(lookups, args[1]) as Query<Any, P>, resolveValue(lookups, args[2]) as (Number) -> Any)
        },
        "cl_" to { lookups, c, args ->
            require(args.size == 2)
            predicates.listContainsString(resolveListArg(lookups, args[0]), resolveStringOrProperty(lookups, args[1]))
        },
        "lm" to { lookups, c, args ->
            require(args.size == 2)
            queries.scoreQuery(resolveValue(lookups, args[0]) as String, resolveValue(lookups, args[1]) as (Double?) -> Boolean)
        },
        "ftn" to { lookups, c, args ->
            require(args.size == 3)
            queries.takeLast(resolveValue(lookups, args[0]) as Query<Any, P>, resolveStringArg(lookups, args[1]), resolveValue(lookups, args[2]) as Number)
        },
        "vq" to { lookups, c, args ->
            require(args.size == 1)
            queries.viewQuery(resolveValue(lookups, args[0]) as Query<Any, P>)
        },
        "tw" to { lookups, c, args ->
            val pad = padArgumentList(args, 3, QJson.QJsonPrimitive.QLong(100L))
            require(pad.size == 3)
            // A missing third argument defaults to QLong(100), which resolves to 100.0.
            queries.bucketQuery(resolveValue(lookups, pad[0]) as Query<Any, P>, resolveValue(lookups, pad[1]) as Number, resolveValue(lookups, pad[2]) as Number)
        },
        "cx" to { lookups, c, args -> predicates.propertyOf(resolveStringOrProperty(lookups, args[0])) },
        "cb" to { lookups, c, args ->
            require(args.size == 4)
            // resolveLong accepts only a literal QLong node, so the fourth argument cannot be a
            // nested command or a double.
            queries.countUpTo(resolveStringArg(lookups, args[0]), resolveValue(lookups, args[1]) as (PropertyObject<P>?) -> Boolean, resolveValue(lookups, args[2]) as (Long) -> Any, resolveLong(args[3]))
        },
        "fm" to { lookups, c, args ->
            require(args.size == 2)
            queries.mapQuery(resolveValue(lookups, args[0]) as (Boolean) -> Any, resolveValue(lookups, args[1]) as Query<Any, P>)
        },
        "os" to { lookups, c, args -> applyLambdaCommand(lookups, args, predicates::anyOf) },
        "af_i" to { lookups, c, args ->
            val pad = padArgumentList(args, 3, Tokens.timeRef)
            require(pad.size == 3)
            predicates.anyIntField(resolveListArg(lookups, pad[0]), resolveValue(lookups, pad[1]) as (P?) -> Boolean, resolveValue(lookups, pad[2]) as (P?) -> Boolean)
        },
        "af_l" to { lookups, c, args ->
            val pad = padArgumentList(args, 3, Tokens.timeRef)
            require(pad.size == 3)
            predicates.anyLongField(resolveListArg(lookups, pad[0]), resolveValue(lookups, pad[1]) as (Int) -> Any, resolveValue(lookups, pad[2]) as (P?) -> Boolean)
        },
        "acs_" to { lookups, c, args ->
            require(args.size == 2)
            // resolveSequence builds a new automaton each time it is called; unlike
            // subexpressions, the result is not cached.
            predicates.sequenceAll(resolveListArg(lookups, args[0]), resolveSequence(lookups, args[1]))
        },
        "pacs" to { lookups, c, args ->
            require(args.size == 2)
            predicates.sequenceAny(resolveListArg(lookups, args[0]), resolveSequence(lookups, args[1]))
        },
        "as" to { lookups, c, args -> applyLambdaCommand(lookups, args, predicates::allOf) }
    )

    /**
     * Default argument nodes for padArgumentList. They are resolved like any other FunctionRef, so
     * they become the results of the "i_" and "t" commands.
     */
    object Tokens {
        val indexRef = QJson.FunctionRef("i_")
        val timeRef = QJson.FunctionRef("t")
    }

    /**
     * A QLong is an index into eventsLookup whose entry must be a String. Both the table entry and
     * an inline string are passed through QueryStrings.normalize.
     */
    private fun resolveStringArg(lookups: Lookups, arg: QJson): String =
        when (arg) {
            is QJson.QJsonPrimitive.QLong -> QueryStrings.normalize(lookups.eventsLookup[arg.value.toInt()] as String)
            is QJson.QJsonPrimitive.QString -> QueryStrings.normalize(arg.value)
            else -> throw IllegalArgumentException("Not a string or int: $arg")
        }

    @Suppress("UNCHECKED_CAST")
    private fun resolveSequence(lookups: Lookups, arg: QJson): AhoCorasickAutomaton =
        when (arg) {
            is QJson.QJsonPrimitive.QLong -> buildSequence(lookups.ahoCorasickLookup[arg.value.toInt()] as List<Map<String, Any?>>)
            else -> throw IllegalArgumentException("Must be a reference (index), was: $arg")
        }

    /**
     * A QLong is an index into literalsLookup, where the entry may be null. Null, whether from the
     * table or from QNull, is passed to ErrorRecorder.describe, so the result can be null.
     */
    private fun resolveStringOrProperty(lookups: Lookups, arg: QJson): String? =
        when (arg) {
            is QJson.QJsonPrimitive.QLong -> ErrorRecorder.describe(lookups.literalsLookup[arg.value.toInt()] as String?)
            is QJson.QJsonPrimitive.QString -> ErrorRecorder.describe(arg.value)
            is QJson.QJsonPrimitive.QNull -> ErrorRecorder.describe(null)
            else -> throw IllegalArgumentException("Not a string or int: $arg")
        }

    /**
     * No coercion is applied: a QDouble such as 3.0 is rejected.
     */
    private fun resolveLong(arg: QJson): Long =
        when (arg) {
            is QJson.QJsonPrimitive.QLong -> arg.value
            else -> throw IllegalArgumentException("Must be a Long, was: $arg")
        }

    @Suppress("UNCHECKED_CAST")
    private fun resolveListArg(lookups: Lookups, arg: QJson): List<String?> =
        when {
            arg is QJson.QJsonPrimitive.QLong -> ListWrapper.unwrap(lookups.propertiesLookup[arg.value.toInt()] as List<String?>)
            // all is true on an empty list, so an empty QArray is accepted and produces an empty
            // list.
            arg is QJson.QArray && arg.items.all { it is QJson.QJsonPrimitive.QString } -> ListWrapper.unwrap<String?>(arg.items.map { (it as QJson.QJsonPrimitive.QString).value })
            else -> throw IllegalArgumentException("Not a string or list of strings: $arg")
        }

    /**
     * Central recursive evaluator. Integers become Double, which is why Long-specific arguments go
     * through resolveLong instead. Arrays resolve element by element, and a FunctionRef runs as a
     * call with no arguments. Results are not cached, so a repeated nested call builds a separate
     * object each time. The when has no else branch, so it covers every QJson subtype the compiler
     * knows of.
     */
    private fun resolveValue(lookups: Lookups, arg: QJson): Any? =
        when (arg) {
            is QJson.QJsonPrimitive.QNull -> null
            is QJson.QJsonPrimitive.QLong -> arg.value.toDouble()
            is QJson.QJsonPrimitive.QDouble -> arg.value
            is QJson.QJsonPrimitive.QBoolean -> arg.value
            is QJson.QJsonPrimitive.QString -> arg.value
            is QJson.QArray -> arg.items.map { item -> resolveValue(lookups, item) }
            is QJson.FunctionCall -> invokeCommand(lookups, arg.name, arg.args)
            is QJson.FunctionRef -> invokeCommand(lookups, arg.name, emptyList())
        }

    /**
     * Builds a subexpression at most once per parse call and returns it paired with its index.
     */
    private fun resolveSubexpression(lookups: Lookups, arg: QJson): SubexpressionValue  {
        // The argument must be a literal QLong; any other node fails this cast.
        val index = (arg as QJson.QJsonPrimitive.QLong).value.toInt()
        // The cache never stores null, because a null build result throws below, so a null lookup
        // here means the entry has not been built yet.
        val parsed = lookups.subexpressionsLookup.parsed[index]
        val result = if (parsed != null) {
            parsed
        } else {
            val unparsed = lookups.subexpressionsLookup.unparsed[index]
            // Only command nodes are valid subexpressions; a literal entry in the table is
            // rejected.
            val unparsedParsed = when (unparsed) {
                is QJson.FunctionRef -> resolveValue(lookups, unparsed)
                is QJson.FunctionCall -> resolveValue(lookups, unparsed)
                else -> throw IllegalArgumentException("Unexpected type in subexpression, got $unparsed")
            } ?: throw IllegalArgumentException("Unexpected null when parsing subexpression")
            // The value is stored only after it has been fully built, and later references with
            // the same index reuse it.
            lookups.subexpressionsLookup.parsed[index] = unparsedParsed
            unparsedParsed
        }

        return SubexpressionValue(result, index)
    }
}
