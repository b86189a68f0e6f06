/*
 * Checks that DataCenterSerializer decodes the short form such as dc2 and the enum-style form such
 * as DATA_CENTER_101, encodes to the short form, and throws ConfigurationMismatchError for an
 * identifier with no matching DataCenter.
 */
package com.moengage.core

import com.moengage.core.exceptions.ConfigurationMismatchError
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DataCenterSerializerTest {

    @Test
    fun plainAndEnumStyleIdentifiersDecode() {
        assertEquals(DataCenter.dataCenter2, Json.decodeFromString(DataCenterSerializer, "\"dc2\""))
        assertEquals(DataCenter.dataCenter101, Json.decodeFromString(DataCenterSerializer, "\"DATA_CENTER_101\""))
        assertEquals("\"dc6\"", Json.encodeToString(DataCenterSerializer, DataCenter.dataCenter6))
    }

    @Test(expected = ConfigurationMismatchError::class)
    fun unknownDataCenterFailsDecoding() {
        // DATA_CENTER_7 has the same shape as DATA_CENTER_101, which decodes, so the error comes
        // from the missing data center and not from the format.
        Json.decodeFromString(DataCenterSerializer, "\"DATA_CENTER_7\"")
    }

    @Test
    fun lookupIsExactAndCaseSensitive() {
        // Only the exact lowercase identifier matches; an upper-case variant returns null rather
        // than throwing.
        assertNull(DataCenter.fromStringOrNull("DC1"))
        assertEquals(DataCenter.dataCenter1, DataCenter.fromStringOrNull("dc1"))
    }
}
