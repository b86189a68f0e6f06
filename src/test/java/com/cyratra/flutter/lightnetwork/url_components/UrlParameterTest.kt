/*
 * Checks that UrlParameter equality and hashing use only the key, so a set keeps one of two
 * parameters with the same key, and that a parameter with an empty key is not valid.
 */
package com.cyratra.flutter.lightnetwork.url_components

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlParameterTest {

    @Test
    fun parametersAreEqualByKeyOnly() {
        assertEquals(UrlParameter("page", 1), UrlParameter("page", 2))
        assertNotEquals(UrlParameter("page", 1), UrlParameter("size", 1))
        assertEquals(1, setOf(UrlParameter("page", 1), UrlParameter("page", 2)).size)
        assertFalse(UrlParameter("", 1).isValid)
    }
}
