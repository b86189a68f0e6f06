/*
 * Wraps a data-center identifier string in an inline value class whose private constructor limits
 * instances to seven predefined values. Callers use the public string constants or the JvmStatic
 * getters. Internal parsing maps a raw string to one of those instances through fromStringOrNull,
 * and fromString turns an unknown value into a ConfigurationMismatchError. Serialization goes
 * through DataCenterSerializer, which encodes the wrapped string.
 */
package com.moengage.core

import com.moengage.core.exceptions.ConfigurationMismatchError
import kotlinx.serialization.Serializable

/**
 * Defines the identifiers for Data Centers.
 */
@Serializable(with = DataCenterSerializer::class)
@JvmInline
value class DataCenter private constructor(public val value: String) {

    public companion object {
        /**
         * The account is in the Data Center 1 region.
         */
        public const val VALUE_DATA_CENTER_1: String = "dc1"

        /**
         * The account is in the Data Center 2 region.
         */
        public const val VALUE_DATA_CENTER_2: String = "dc2"

        /**
         * The account is in the Data Center 3 region.
         */
        public const val VALUE_DATA_CENTER_3: String = "dc3"

        /**
         * The account is in the Data Center 4 region.
         */
        public const val VALUE_DATA_CENTER_4: String = "dc4"

        /**
         * The account is in the Data Center 5 region.
         */
        public const val VALUE_DATA_CENTER_5: String = "dc5"

        /**
         * The account is in the Data Center 6 region.
         */
        public const val VALUE_DATA_CENTER_6: String = "dc6"

        /**
         * The account is in the Data Center 101 region.
         */
        public const val VALUE_DATA_CENTER_101: String = "dc101"

        /**
         * Each instance wraps the same literal as its matching VALUE_ constant, so parsing and
         * encoding round-trip: "dc3" parses to DATA_CENTER_3, which encodes back as "dc3".
         */
        private val DATA_CENTER_1 = DataCenter("dc1")

        private val DATA_CENTER_2 = DataCenter("dc2")

        private val DATA_CENTER_3 = DataCenter("dc3")

        private val DATA_CENTER_4 = DataCenter("dc4")

        private val DATA_CENTER_5 = DataCenter("dc5")

        private val DATA_CENTER_6 = DataCenter("dc6")

        private val DATA_CENTER_101 = DataCenter("dc101")

        /**
         * JvmStatic together with JvmName exposes this to Java as the static method
         * DataCenter.getDataCenter1(), and the same holds for the getters below.
         */
        @JvmStatic
        @get:JvmName("getDataCenter1")
        public val dataCenter1: DataCenter
            get() = DATA_CENTER_1

        @JvmStatic
        @get:JvmName("getDataCenter2")
        public val dataCenter2: DataCenter
            get() = DATA_CENTER_2

        @JvmStatic
        @get:JvmName("getDataCenter3")
        public val dataCenter3: DataCenter
            get() = DATA_CENTER_3

        @JvmStatic
        @get:JvmName("getDataCenter4")
        public val dataCenter4: DataCenter
            get() = DATA_CENTER_4

        @JvmStatic
        @get:JvmName("getDataCenter5")
        public val dataCenter5: DataCenter
            get() = DATA_CENTER_5

        @JvmStatic
        @get:JvmName("getDataCenter6")
        public val dataCenter6: DataCenter
            get() = DATA_CENTER_6

        @JvmStatic
        @get:JvmName("getDataCenter101")
        public val dataCenter101: DataCenter
            get() = DATA_CENTER_101

        /**
         * Strict variant for configuration input: an unknown string such as "dc7" throws instead
         * of yielding null.
         */
        internal fun fromString(dataCenterString: String): DataCenter {
            val dataCenter = fromStringOrNull(dataCenterString)
            if (dataCenter != null) {
                return dataCenter
            }
            throw ConfigurationMismatchError("Unsupported Data Center: $dataCenterString")
        }

        /**
         * Matching is exact and case-sensitive, so "DC1" or " dc1" yields null.
         */
        internal fun fromStringOrNull(dataCenterString: String): DataCenter? = when (dataCenterString) {
            VALUE_DATA_CENTER_1 -> dataCenter1
            VALUE_DATA_CENTER_2 -> dataCenter2
            VALUE_DATA_CENTER_3 -> dataCenter3
            VALUE_DATA_CENTER_4 -> dataCenter4
            VALUE_DATA_CENTER_5 -> dataCenter5
            VALUE_DATA_CENTER_6 -> dataCenter6
            VALUE_DATA_CENTER_101 -> dataCenter101
            else -> null
        }
    }
}
