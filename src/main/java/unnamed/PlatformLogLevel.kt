/*
 * Wraps an Int level in a value class whose private constructor limits the values to the six
 * companion constants. compareTo orders the constants by that Int, from VERBOSE (0) to ASSERT (5).
 */
package unnamed

@JvmInline
value class PlatformLogLevel private constructor(val level: Int) : Comparable<PlatformLogLevel> {

    override fun compareTo(other: PlatformLogLevel): Int {
        return level.compareTo(other.level)
    }

    companion object {
        fun getError(): PlatformLogLevel {
            return ERROR
        }

        fun getDebug(): PlatformLogLevel {
            return DEBUG
        }

        fun getWarn(): PlatformLogLevel {
            return WARN
        }

        fun getVerbose(): PlatformLogLevel {
            return VERBOSE
        }

        fun getAssert(): PlatformLogLevel {
            return ASSERT
        }

        fun getInfo(): PlatformLogLevel {
            return INFO
        }

        /**
         * Maps an index back to its constant. Any value outside 0 to 5, such as -1 or 6, becomes
         * VERBOSE instead of throwing.
         */
        fun levelFromIndex(value: Int): PlatformLogLevel {
            return when (value) {
                0 -> VERBOSE
                1 -> DEBUG
                2 -> INFO
                3 -> WARN
                4 -> ERROR
                5 -> ASSERT
                else -> VERBOSE
            }
        }

        val VERBOSE = PlatformLogLevel(0)

        val DEBUG = PlatformLogLevel(1)

        val INFO = PlatformLogLevel(2)

        val WARN = PlatformLogLevel(3)

        val ERROR = PlatformLogLevel(4)

        val ASSERT = PlatformLogLevel(5)

        /**
         * Returns PlatformLogLevelSerializer, for use with kotlinx.serialization.
         */
        fun serializer(): kotlinx.serialization.KSerializer<PlatformLogLevel> {
            return PlatformLogLevelSerializer
        }
    }

}
