/*
 * Merges two CRDT states under one of three modes (truncate, join or append), recursing through
 * nested algebras, keyed group payloads and list payloads. Each public entry point passes its mode
 * to combineStatesOf. There, ExtendedAlgebra.combine pairs the two roots and calls combineNodes,
 * which checks that both nodes carry compatible primitive operation lists, merges those lists and
 * dispatches on payload kind through combinePayloads. Keyed groups are merged key by key over
 * sorted entries, with each pair of values fed back through maybeRecurse into combineNodes; list
 * payloads are cut into segments sized by the operation list and combined segment by segment.
 * Empty outcomes become null or EmptyAlgebra at each level, so empty entries drop out of group
 * maps and empty items drop off the end of lists, while mismatched kinds, counts or operation
 * lists yield an ErrorAlgebra with a short message.
 */
package com.welredor.queryengine.state

@Suppress("TooManyFunctions", "unused", "LateinitUsage")
object MungerImpl : StateCombiner {

    /**
     * Shared empty tail returned by splitAt when nothing remains after the first n items; it is
     * read-only, so nothing may add to it.
     */
    val EMPTY: List<ExtendedAlgebra> = emptyList()

    /**
     * Orders entry pairs by key alone through compareValues, which puts a null pair or null key
     * before any non-null key; the state is ignored, so pairs with equal keys compare as equal.
     */
    class PairKeyComparator : Comparator<Pair<Comparable<Any?>, CRDTState?>> {

        override fun compare(
            o1: Pair<Comparable<Any?>, CRDTState?>?,
            o2: Pair<Comparable<Any?>, CRDTState?>?
        ): Int {
            return compareValues(o1?.first, o2?.first)
        }
    }

    /**
     * The three StateCombiner operations differ only in the Combination they pass down, and that
     * same value reaches every nested level, including list segments and group entries.
     */
    override fun delta(state: CRDTState, that: CRDTState): CRDTState {
        return combineStatesOf(Combination.Truncate, state, that)
    }

    override fun join(state: CRDTState, that: CRDTState): CRDTState {
        return combineStatesOf(Combination.Join, state, that)
    }

    override fun append(state: CRDTState, that: CRDTState): CRDTState {
        return combineStatesOf(Combination.Append, state, that)
    }

    /**
     * value() can be null, in which case payload is null, the check fails and the algebra is
     * cleaned through map rather than collapsed.
     */
    private fun ExtendedAlgebra.cleanAlgebra(): ExtendedAlgebra {
        val payload = this.value()?.payload()
        return if (payload is Payload.ListExpression && payload.isEmpty && this.value()?.commands() == null) {
            ExtendedAlgebra.EmptyAlgebra
        } else {
            this.map { algebra -> algebra.clean() }
        }
    }

    /**
     * Both payloads must be of the same kind. ncombination is used only for list items, while
     * group entries recurse with combination and commands, so nested nodes that have no operations
     * of their own inherit the outer list.
     */
    private fun combinePayloads(
        combination: Combination,
        ncombination: Combination,
        commands: List<PrimitiveOperation>?,
        payload1: Payload,
        payload2: Payload
    ): ExtendedAlgebra {
        return when {
            // The lambda wraps a non-null nested result in a fresh CRDTState and yields null
            // otherwise, which later removes that key from the merged map.
            payload1 is Payload.MapGroupExpression && payload2 is Payload.MapGroupExpression ->
                combineGroups(payload1.value, payload2.value) { v1, v2 ->
                    maybeRecurse(
                        combination, commands,
                        v1?.algebra(), v2?.algebra()
                    )?.let { CRDTState(it) }
                }.map { m -> Payload.MapGroupExpression(m.trim()) }
            payload1 is Payload.NumericKeyedGroupExpression && payload2 is Payload.NumericKeyedGroupExpression ->
                combineGroups(payload1.value, payload2.value) { v1, v2 ->
                    maybeRecurse(
                        combination,
                        commands,
                        v1?.algebra(),
                        v2?.algebra()
                    )?.let { CRDTState(it) }
                }.map { m -> Payload.NumericKeyedGroupExpression(m.trim()) }
            // A null operation list is treated as empty here, so the two item lists are then
            // combined whole with Max.
            payload1 is Payload.ListExpression && payload2 is Payload.ListExpression ->
                ExtendedAlgebra.ValueAlgebra(
                    Payload.ListExpression(
                        combineTrimmed(
                            ncombination,
                            commands ?: emptyList(),
                            payload1.items(),
                            payload2.items()
                        )
                    )
                )
            else -> ExtendedAlgebra.ErrorAlgebra("non matching payloads")
        }
    }

    /**
     * Merges two groups of the same kind key by key; every other pairing of group kinds is an
     * error.
     */
    private fun combineGroups(
        group1: CRDTGroup,
        group2: CRDTGroup,
        combineAl: (CRDTState?, CRDTState?) -> CRDTState?
    ): ExtendedAlgebra {
        return when {
            // When no keys survive, takeIf turns the empty map into null, and that null is passed
            // to ExtendedAlgebra.of instead of an empty group.
            group1 is CRDTGroup.Unbounded && group2 is CRDTGroup.Unbounded -> {
                ExtendedAlgebra.of(
                    combinePayloadMaps(
                        combineAl,
                        group1.states,
                        group2.states
                    ).takeIf { it.isNotEmpty() }?.let { GroupFactory.unbounded(it) }
                )
            }
            group1 is CRDTGroup.Windowed && group2 is CRDTGroup.Windowed -> {
                ExtendedAlgebra.of(
                    combinePayloadMaps(
                        combineAl,
                        group1.group,
                        group2.group
                    ).takeIf { it.isNotEmpty() }?.let {
                        // The two window keys are merged by CutoffUtils.combine and stored on the
                        // new windowed group together with the surviving entries.
                        GroupFactory.windowed(
                            it,
                            CutoffUtils.combine(
                                group1.key,
                                group2.key
                            )
                        )
                    }
                )
            }
            // Count-limited groups merge only when both carry the same count; their limits are
            // merged the same way as window keys.
            group1 is CRDTGroup.CountLimit && group2 is CRDTGroup.CountLimit ->
                if (group1.count == group2.count) {
                    val g =
                        combinePayloadMaps(combineAl, group1.group, group2.group)
                    val combinedGroup =
                        GroupFactory.countLimit(
                            g,
                            group1.count,
                            CutoffUtils.combine(
                                group1.limit,
                                group2.limit
                            )
                        )
                    // The result collapses to EmptyAlgebra only when no entries survive and the
                    // combined limit equals the second group's limit, so an empty group whose
                    // limit changed is still returned to carry the new limit.
                    if (g.isEmpty() && combinedGroup.limit == group2.limit) {
                        ExtendedAlgebra.EmptyAlgebra
                    } else {
                        ExtendedAlgebra.of(
                            combinedGroup
                        )
                    }
                } else {
                    ExtendedAlgebra.ErrorAlgebra("non matching counts")
                }
            // Follows the same rules as the count-limited case, but builds the result through
            // GroupFactory.uniqueLimit.
            group1 is CRDTGroup.UniqueLimit && group2 is CRDTGroup.UniqueLimit ->
                if (group1.count == group2.count) {
                    val g =
                        combinePayloadMaps(combineAl, group1.group, group2.group)
                    val combinedGroup =
                        GroupFactory.uniqueLimit(
                            g,
                            group1.count,
                            CutoffUtils.combine(
                                group1.limit,
                                group2.limit
                            )
                        )
                    if (g.isEmpty() && combinedGroup.limit == group2.limit) {
                        ExtendedAlgebra.EmptyAlgebra
                    } else {
                        ExtendedAlgebra.of(
                            combinedGroup
                        )
                    }
                } else {
                    ExtendedAlgebra.ErrorAlgebra("non matching counts")
                }
            else -> ExtendedAlgebra.ErrorAlgebra("non matching group types")
        }
    }

    // Combines both lists and drops any trailing empty algebras
    private fun combineTrimmed(
        combination: Combination,
        commands: List<PrimitiveOperation>,
        list1: List<ExtendedAlgebra>,
        list2: List<ExtendedAlgebra>
    ): List<ExtendedAlgebra> {
        // Only the EmptyAlgebra object itself counts as trailing padding; a value whose payload is
        // empty stops the scan.
        val items = combineOperations(combination, commands, list1, list2)
        if (items.isNotEmpty()) {
            val it = items.listIterator(items.size)

            while (it.hasPrevious()) {
                // Example: for [a, Empty, Empty], previous() returns index 2, then 1, then a at
                // index 0, after which nextIndex() is 0 and take(1) yields [a]. If every item is
                // EmptyAlgebra the loop ends and the empty list below is returned.
                if (it.previous() !is ExtendedAlgebra.EmptyAlgebra) {
                    return items.take(it.nextIndex() + 1)
                }
            }
        }
        return emptyList()
    }

    // Splits off the first n items, padding with empty algebras when the list is shorter
    private fun splitAt(
        n: Int,
        list: List<ExtendedAlgebra>
    ): Pair<List<ExtendedAlgebra>, List<ExtendedAlgebra>> {
        // Example: n = 3 with [x] gives ([x, Empty, Empty], EMPTY); n = 3 with five items gives
        // the first three and a tail of two. Padding makes both lists of a segment exactly n long
        // before they reach combineLists.
        val size = list.size
        val restSize = maxOf(0, size - n)
        if (size == n) {
            return Pair(list, EMPTY)
        }
        if (size < n) {
            val padded = ArrayList<ExtendedAlgebra>(n)
            val missing = n - size
            for (i in 0 until list.size) {
                padded.add(list[i])
            }
            for (i in 0 until missing) {
                padded.add(ExtendedAlgebra.EmptyAlgebra)
            }
            return Pair(padded, EMPTY)
        }
        val head = ArrayList<ExtendedAlgebra>(n)
        val tail = ArrayList<ExtendedAlgebra>(restSize)
        for (i in 0 until n) {
            head.add(list[i])
        }
        for (i in n until n + restSize) {
            tail.add(list[i])
        }
        return Pair(head, tail)
    }

    /**
     * Each operation claims its n items from the front of both lists, the operation list shrinks
     * by one entry per recursion, and whatever is left after the last operation is combined with
     * Max. Example: operations [op with n = 2], list1 [a, b, c] and list2 [d] give
     * combineLists(op, [a, b], [d, Empty]) followed by combineLists(Max, [c], []).
     */
    private fun combineOperations(
        combination: Combination,
        commands: List<PrimitiveOperation>,
        list1: List<ExtendedAlgebra>,
        list2: List<ExtendedAlgebra>
    ): List<ExtendedAlgebra> {
        return if (commands.isEmpty()) {
            combination.combineLists(
                PrimitiveOperation.Max(),
                list1,
                list2
            )
        } else {
            val command = commands.first()
            val (items, rest) = splitAt(command.n, list1)
            val (items2, rest2) = splitAt(command.n, list2)

            val results = combination.combineLists(
                command,
                items,
                items2
            ).toMutableList()

            val rec = combineOperations(
                combination,
                commands.subList(1, commands.size),
                rest,
                rest2
            )

            // Results of earlier segments come first, followed by the results for later
            // operations.
            results.addAll(rec)
            results
        }
    }

    /**
     * Root nodes are wrapped back into ValueAlgebra and combined with no inherited operation list,
     * so at the top only the nodes' own operations steer list splitting.
     */
    private fun combineStatesOf(
        combination: Combination,
        a: CRDTState,
        b: CRDTState
    ): CRDTState = combineImpl(combination, a, b) { n1, n2 ->
        combineNodes(
            combination,
            ExtendedAlgebra.ValueAlgebra(n1),
            ExtendedAlgebra.ValueAlgebra(n2),
            null
        )
    }

    /**
     * A null from the node combiner, meaning the result came out empty, is stored as EmptyAlgebra
     * in the new state rather than dropped.
     */
    private fun combineImpl(
        combination: Combination,
        a: CRDTState,
        b: CRDTState,
        combine: (AlgebraNode, AlgebraNode) -> ExtendedAlgebra?
    ): CRDTState {
        return CRDTState(
            ExtendedAlgebra.combine(
                combination,
                a.algebra(),
                b.algebra()
            ) { k, v -> combine(k, v) ?: ExtendedAlgebra.EmptyAlgebra }
        )
    }

    /**
     * Leaves the handling of a missing side (null v1 or v2) to combination.combineValues and
     * reaches combineNodes only through its lambda, which passes the inherited operations along.
     */
    private fun maybeRecurse(
        combination: Combination,
        commands: List<PrimitiveOperation>?,
        v1: ExtendedAlgebra?,
        v2: ExtendedAlgebra?
    ): ExtendedAlgebra? {
        return combination.combineValues(
            v1,
            v2
        ) { algebra1, algebra2 ->
            combineNodes(
                combination,
                algebra1,
                algebra2,
                commands
            )
        }
    }

    /**
     * Both maps are sorted by key so that mergePairs can walk them in step. That order is lost
     * again in the HashMap, which is sized to the number of merged pairs with load factor 1.0 so
     * that all of them fit.
     */
    private fun combinePayloadMaps(
        combinationStates: (CRDTState?, CRDTState?) -> CRDTState?,
        a1: Map<Comparable<Any?>, CRDTState>,
        a2: Map<Comparable<Any?>, CRDTState>
    ): Map<Comparable<Any?>, CRDTState> {
        val one = toListAndSort(a1)
        val two = toListAndSort(a2)

        val results = mergePairs(combinationStates, one, two)
        val combined = HashMap<Comparable<Any?>, CRDTState>(results.size, 1.0f)
        // entries whose combined state is null are dropped
        for (pair in results) {
            if (pair.second != null) {
                combined[pair.first] = pair.second as CRDTState
            }
        }
        return combined
    }

    /**
     * Sorting is skipped for zero or one entry; otherwise the keys of one map must be mutually
     * comparable.
     */
    private fun toListAndSort(a1: Map<Comparable<Any?>, CRDTState>): MutableList<Pair<Comparable<Any?>, CRDTState?>> {
        val array = ArrayList<Pair<Comparable<Any?>, CRDTState?>>(a1.size)

        a1.forEach { (k, v) -> array.add(Pair(k, v)) }
        if (array.size > 1) array.sortWith(PairKeyComparator())
        return array
    }

    /**
     * Merges two key-sorted lists like the merge step of a merge sort, but recurses on the tails
     * first and appends the current pair afterwards, so the returned list runs in descending key
     * order. Each call drops at least one head. Example: keys [1, 3] and [3] give the pair for 3
     * (both sides) and then the pair for 1 (left only).
     */
    private fun mergePairs(
        combinationStates: (CRDTState?, CRDTState?) -> CRDTState?,
        one: MutableList<Pair<Comparable<Any?>, CRDTState?>>,
        two: MutableList<Pair<Comparable<Any?>, CRDTState?>>
    ): MutableList<Pair<Comparable<Any?>, CRDTState?>> = when {
        // Once one side is exhausted, every remaining key is combined with null standing in for
        // the missing side.
        one.isEmpty() -> two.mapIndexed { _, pair ->
            Pair(
                pair.first,
                combinationStates(
                    null,
                    pair.second
                )
            )
        }.toMutableList()
        two.isEmpty() -> one.mapIndexed { _, pair ->
            Pair(
                pair.first,
                combinationStates(
                    pair.second,
                    null
                )
            )
        }.toMutableList()
        else -> {
            val (k1, v1) = one.first()

            val v1v = v1
            val (k2, v2) = two.first()

            val v2v = v2

            when {
                // Keys are compared through compareTo; a key present only on the left is combined
                // with null on the right.
                k1 < k2 -> {
                    val results =
                        mergePairs(
                            combinationStates,
                            one.subList(1, one.size),
                            two
                        )
                    results.add(
                        Pair(
                            k1,
                            combinationStates(
                                v1v,
                                null
                            )
                        )
                    )
                    results
                }
                k1 > k2 -> {
                    val results =
                        mergePairs(
                            combinationStates,
                            one,
                            two.subList(1, two.size)
                        )
                    results.add(
                        Pair(
                            k2,
                            combinationStates(
                                null,
                                v2v
                            )
                        )
                    )
                    results
                }
                else -> {
                    // keys match
                    val results =
                        mergePairs(
                            combinationStates,
                            one.subList(1, one.size),
                            two.subList(1, two.size)
                        )
                    // Keys that compare equal are treated as the same entry, and the right-hand
                    // key object is the one kept.
                    results.add(
                        Pair(
                            k2,
                            combinationStates(
                                v1v,
                                v2v
                            )
                        )
                    )
                    results
                }
            }
        }
    }

    /**
     * Operation lists must be compatible before payloads are touched. The merged list, or the
     * inherited cmds when both nodes have none, drives list splitting, but only the merged list,
     * which may be null, is attached to the resulting node.
     */
    private fun combineAlgebras(
        v1: AlgebraNode,
        v2: AlgebraNode,
        combination: Combination,
        cmds: List<PrimitiveOperation>?
    ) = if (primitivesMatch(
            v1.commands(),
            v2.commands()
        )
    ) {
        val cs = mergeOperationsOf(
            v1.commands(),
            v2.commands()
        )

        combinePayloads(
            combination,
            combination,
            cs ?: cmds,
            v1.payload(),
            v2.payload()
        ).map { AlgebraNode(cs, it) }
    } else {
        ExtendedAlgebra.ErrorAlgebra("Non matching primitive strings")
    }

    /**
     * Two null lists match, exactly one null list never matches, and lists of different length
     * never match. Example: two operations of the same bounded class, one with bound 5 and one
     * without, match; with bounds 5 and 7 they match only if they are equal.
     */
    fun primitivesMatch(
        a: List<PrimitiveOperation>?,
        b: List<PrimitiveOperation>?
    ): Boolean {
        return when {
            a == null && b == null -> true
            a != null && b != null -> {
                if (a.size != b.size) {
                    false
                } else {
                    val pairs = a.zip(b)
                    if (pairs.isEmpty()) true
                    else {
                        // every pair must match exactly
                        val r = pairs.map { (fst, snd) ->
                            fst == snd || (fst is PrimitiveOperation.BoundedOperation &&
                                snd is PrimitiveOperation.BoundedOperation &&
                                fst.javaClass == snd.javaClass &&
                                // or be bounded operations of the same type where at most one has a bound
                                (fst.bound == null || snd.bound == null))
                        }

                        // reduce cannot see an empty list here because the empty case already
                        // returned true; map has evaluated every pair before the reduction.
                        r.reduce { acc, b -> acc && b }
                    }
                }
            }
            else -> false
        }
    }

    // Keeps the first operation when both are equal or when it carries a bound, otherwise takes the second
    private fun mergeOperationsOf(
        a: List<PrimitiveOperation>?,
        b: List<PrimitiveOperation>?
    ): List<PrimitiveOperation>? {
        // Returns null unless both lists exist. combineAlgebras calls this only after
        // primitivesMatch, so the lists have equal length and zip drops nothing.
        if (a != null && b != null) {
            val merged = a.zip(b) { fst, snd ->
                if (fst == snd || fst is PrimitiveOperation.BoundedOperation && fst.bound != null) fst else snd
            }
            return toOperationList(merged)
        }
        return null
    }

    /**
     * An empty outcome becomes null, which callers read as absence: combineImpl stores
     * EmptyAlgebra and group merges drop the key. A non-empty outcome is passed through
     * cleanAlgebra.
     */
    private fun combineNodes(
        combination: Combination,
        a1: ExtendedAlgebra,
        a2: ExtendedAlgebra,
        cmds: List<PrimitiveOperation>?
    ): ExtendedAlgebra? = ExtendedAlgebra.combine(
        combination,
        a1,
        a2
    ) { v1, v2 ->
        combineAlgebras(
            v1,
            v2,
            combination,
            cmds
        )
    }.noneIfEmpty()?.cleanAlgebra()

    private fun ExtendedAlgebra.noneIfEmpty(): ExtendedAlgebra? {
        return if (this.isEmptyAlgebra()) null else this
    }

    /**
     * An algebra counts as empty either when it is the EmptyAlgebra object or when its value
     * carries a payload reporting isEmpty; an algebra with no value is not empty.
     */
    private fun ExtendedAlgebra.isEmptyAlgebra(): Boolean {
        return this == ExtendedAlgebra.EmptyAlgebra || this.value()?.payload()?.isEmpty == true
    }
}
