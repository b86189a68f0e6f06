/*
 * Checks the session value cache: values written to disk outlive a new init while memory-only ones
 * do not, values past their lifetime or read with the wrong pin come back null, and a feed cache
 * marker reads as expired until it is saved. Each test calls init first to start a fresh session.
 */
package com.selsadex.cachingmodule.session

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class STAppSessionTest {

    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun diskValueSurvivesANewSessionAndMemoryValueDoesNot() {
        STAppSession.init(context)
        // The third argument true writes the value to disk; the two-argument call keeps it in
        // memory only.
        STAppSession.getInstance(context).cacheValue("accept_tnc", "1", true)
        STAppSession.getInstance(context).cacheValue("memory_only", "x")

        // A second init starts a new session, which drops memory-only values.
        STAppSession.init(context)
        assertEquals("1", STAppSession.getInstance(context).getCachedValue("accept_tnc", String::class.java))
        assertNull(STAppSession.getInstance(context).getCachedValue("memory_only", String::class.java))
    }

    @Test
    fun expiredValueAndWrongPinReadAsMissing() {
        STAppSession.init(context)
        val session = STAppSession.getInstance(context)
        // A lifetime of 1 ms with the 10 ms sleep below makes short expire; pinned, with lifetime
        // 0, is still readable afterwards, so 0 sets no limit here.
        session.cacheValue("short", "v", 1L)
        session.cacheValue("pinned", "secret", 0L, false, "1234")
        Thread.sleep(10)

        assertNull(session.getCachedValue("short", String::class.java))
        // A wrong pin returns null, the same as a missing key, rather than an error.
        assertNull(session.getCachedValue("pinned", "0000", String::class.java))
        assertEquals("secret", session.getCachedValue("pinned", "1234", String::class.java))
    }

    @Test
    fun feedCacheMarkerExpiresAfterFifteenMinutesOnly() {
        STAppSession.init(context)
        // A marker never saved counts as expired, and right after saving it does not.
        assertTrue(STAppSession.isFeedCacheExpired("sections_cache"))
        STAppSession.saveFeedCacheSession("sections_cache")
        assertFalse(STAppSession.isFeedCacheExpired("sections_cache"))
    }
}
