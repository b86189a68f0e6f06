/*
 * Drives HttpDownloader.download against an OkHttp MockWebServer and checks both the result type
 * and the file written. With the "token" access protocol and a HeaderProvider set on
 * CCIAccessProtocolManager, a 401 is expected to be retried once with refreshed headers. Without a
 * provider, a 403 yields an ErrorResult and no file. A gzip body sent without Content-Length is
 * expected to be saved decompressed. tearDown restores the shared singletons and removes the temp
 * directory.
 */
package com.valtalia.enews.protocol.http

import com.valtalia.enews.authentication.CCIAccessProtocolManager
import com.valtalia.enews.settings.CCISettings
import com.valtalia.enews.settings.CCISettingsManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.HeaderProvider

@RunWith(RobolectricTestRunner::class)
class HttpDownloaderAccessTest {
    private val server = MockWebServer()
    /**
     * The OPS subfolders in the target paths do not exist beforehand, so the passing tests show
     * download creates missing parent directories.
     */
    private val dir: File = Files.createTempDirectory("issue").toFile()

    @After
    fun tearDown() {
        CCIAccessProtocolManager.INSTANCE.setHeaderProvider(null)
        CCISettingsManager.setSettings(CCISettings())
        server.shutdown()
        dir.deleteRecursively()
    }

    @Test
    fun refusedRequestIsRetriedWithTheProvidersRefreshedHeaders() {
        // This test sets both the "token" protocol and a provider; the 403 test sets neither.
        CCISettingsManager.setSettings(CCISettings().apply { accessProtocols = arrayOf("token") })
        CCIAccessProtocolManager.INSTANCE.setHeaderProvider(object : HeaderProvider {
            // getHeaders returns the old token and refreshHeaders the new one, so the captured
            // requests show which call supplied each.
            override fun getHeaders(issueId: String) = mapOf("Authorization" to "Bearer old")
            override fun refreshHeaders(issueId: String) = mapOf("Authorization" to "Bearer new")
        })
        // Responses are served in order: the 401 answers the first request and the body answers
        // the retry.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("page"))
        val file = File(dir, "OPS/pages/A1.pdf")

        // The first request goes out with the caller's header map.
        val result = HttpDownloader().download("issue", server.url("/OPS/pages/A1.pdf").toString(), null,
            mapOf("Authorization" to "Bearer old"), file)

        assertTrue(result is HttpDownloader.SuccessResult)
        // takeRequest waits up to ten seconds and returns requests in the order they arrived.
        assertEquals("Bearer old", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        assertEquals("Bearer new", server.takeRequest(10, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        assertEquals("page", file.readText())
    }

    @Test
    fun withoutAccessProviderARefusedFileIsAnErrorNotAFile() {
        // The 403 carries a body, and that body is expected not to end up in the file.
        server.enqueue(MockResponse().setResponseCode(403).setBody("locked"))
        val file = File(dir, "OPS/articles/a2.html")

        val result = HttpDownloader().download("issue", server.url("/OPS/articles/a2.html").toString(), null, emptyMap<String, String>(), file)

        assertEquals(403, (result as HttpDownloader.ErrorResult).statusCode)
        assertFalse(file.exists())
        // Exactly one request means no retry happens without a provider.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aGzipBodyWithoutContentLengthIsSavedDecompressed() {
        // use closes the GZIP stream, which writes the gzip trailer before the bytes are taken.
        val gzipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write("page".toByteArray()) } }
        // With no Content-Length, the end of the body is marked by closing the connection, which
        // DISCONNECT_AT_END does.
        server.enqueue(MockResponse().setBody(Buffer().write(gzipped.toByteArray())).addHeader("Content-Encoding", "gzip")
            .removeHeader("Content-Length").setSocketPolicy(SocketPolicy.DISCONNECT_AT_END))
        val file = File(dir, "OPS/pages/A1.pdf")

        val result = HttpDownloader().download("issue", server.url("/OPS/pages/A1.pdf").toString(), null, emptyMap<String, String>(), file)

        assertTrue(result is HttpDownloader.SuccessResult)
        // The file is expected to hold the plain text, not the gzip bytes.
        assertEquals("page", file.readText())
    }
}
