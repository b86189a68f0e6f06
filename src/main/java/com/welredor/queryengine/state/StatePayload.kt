/*
 * Models a node's payload as a closed set: a Tuple of extended-algebra numbers, or a group keyed
 * by strings or numbers that holds nested CRDTState values. The group variants share clean,
 * collect and map through withValue, which rebuilds the same variant around a transformed
 * CRDTGroup. Each variant answers isEmpty from its own contents.
 */
package com.welredor.queryengine.state

sealed interface StatePayload {
    fun clean(): StatePayload
    val isEmpty: Boolean

    data class Tuple(val value: List<ExtendedAlgebra<Num>>) : StatePayload {
        /**
         * A tuple holds no nested state, so cleaning returns it unchanged.
         */
        override fun clean(): Tuple = this
        override val isEmpty: Boolean
            get() = value.isEmpty()

        override fun toString(): String {
            return "Tuple(value=$value)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tuple) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        companion object {
            /**
             * Wraps each plain number as ExtendedAlgebra.Value, so values(listOf(a, b)) gives
             * Tuple([Value(a), Value(b)]).
             */
            fun values(ls: List<Num>): Tuple =
                Tuple(ls.map { ExtendedAlgebra.Value(it) })
        }
    }

    sealed interface StateGroupPayload<K> : StatePayload {
        val value: CRDTGroup<K>

        fun withValue(v: CRDTGroup<K>): StateGroupPayload<K>

        override fun clean(): StateGroupPayload<K> = withValue(value.clean())
        fun collect(f: (CRDTState) -> CRDTState): StatePayload = withValue(value.collect(f))
        fun map(f: (CRDTState) -> CRDTState): StateGroupPayload<K> = withValue(value.map(f))
    }

    data class StringGroup(override val value: CRDTGroup<String>) : StateGroupPayload<String> {
        /**
         * Builds an unbounded group from a plain map, so callers need not choose a CRDTGroup
         * variant.
         */
        constructor(m: Map<String, CRDTState>) : this(CRDTGroup.Unbounded(m))

        override fun withValue(v: CRDTGroup<String>): StringGroup =
            StringGroup(v)

        override val isEmpty: Boolean
            get() = value.isEmpty()
    }

    data class NumberGroup(override val value: CRDTGroup<Num>) : StateGroupPayload<Num> {
        constructor(m: Map<Num, CRDTState>) : this(CRDTGroup.Unbounded(m))

        override fun withValue(v: CRDTGroup<Num>): NumberGroup =
            NumberGroup(v)

        override val isEmpty: Boolean
            get() = value.isEmpty()
    }
}
