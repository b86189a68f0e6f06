/*
 * Checks that DelayRequestInterceptor fails calls with an IOException, before they reach the
 * server, while the clock is below the end time. Once the clock reaches the end time, calls go
 * through.
 */
package com.welredor.android.network

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class DelayRequestInterceptorTest {

    private val server = MockWebServer()
    /**
     * Mutable so the test can move the clock that the interceptor reads through its lambda.
     */
    private var now = 1_000L

    private val client = OkHttpClient.Builder()
        .addInterceptor(DelayRequestInterceptor(lazyOf(2_000L)) { now })
        .build()

    @After
    fun stop() = server.shutdown()

    @Test
    fun requestsFailUntilJitterEndThenGoOut() {
        server.enqueue(MockResponse().setBody("ok"))
        val call = { client.newCall(Request.Builder().url(server.url("/x")).build()).execute() }

        val failure = runCatching { call() }.exceptionOrNull()
        assertEquals(IOException::class.java, failure?.javaClass)
        assertEquals(0, server.requestCount)

        // Being equal to the end time is enough, so the boundary is inclusive.
        now = 2_000L
        assertEquals("ok", call().body!!.string())
        assertEquals(1, server.requestCount)
    }
}
