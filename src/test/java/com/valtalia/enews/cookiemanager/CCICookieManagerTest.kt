/*
 * Checks that CCICookieManager.initialize installs a process-wide CookieHandler, and that this
 * handler returns on requests a cookie stored from a response's Set-Cookie header for the same
 * URI.
 */
package com.valtalia.enews.cookiemanager

import androidx.test.core.app.ApplicationProvider
import java.net.CookieHandler
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CCICookieManagerTest {

    @After
    fun tearDown() {
        // The default handler is shared across the JVM, so it is cleared after the test.
        CookieHandler.setDefault(null)
    }

    @Test
    fun initializeSharesWebViewCookiesWithHttpConnections() {
        CCICookieManager.INSTANCE.initialize(ApplicationProvider.getApplicationContext())
        val handler = CookieHandler.getDefault()
        val uri = URI("http://localhost/issue/1")

        handler.put(uri, mapOf("Set-Cookie" to listOf("session=abc")))

        assertEquals(listOf("session=abc"), handler.get(uri, emptyMap())["Cookie"])
    }
}
