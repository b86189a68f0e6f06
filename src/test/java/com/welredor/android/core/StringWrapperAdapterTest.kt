/*
 * Checks StringWrapperAdapter for WrapToString values. Reading turns JSON into its compact text,
 * with Moshi's numbers as doubles (1 becomes 1.0). Writing a string emits it as raw JSON rather
 * than a quoted string.
 */
package com.welredor.android.core

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class StringWrapperAdapterTest {

    private val adapter = Moshi.Builder().add(StringWrapperAdapter()).build()
        .adapter<Any>(Any::class.java, WrapToString::class.java)

    @Test
    fun nestedJsonIsKeptAsTextAndWrittenBackRaw() {
        assertEquals("""{"a":[1.0,"x"]}""", adapter.fromJson("""{ "a": [1, "x"] }"""))
        assertEquals("""[true,null]""", adapter.fromJson("""[true, null]"""))
        assertEquals("""{"q":{"n":2}}""", adapter.toJson("""{"q":{"n":2}}"""))
    }
}
