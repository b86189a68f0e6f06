/*
 * Runs the audience-matching and classification-segment endpoints against a MockWebServer through
 * one Retrofit instance with Moshi and the RxJava 2 adapter. Each test checks the method, path and
 * JSON body sent, and the parsed reply. The audience call returns an Rx single that is read with
 * blockingGet(). The classification call is awaited inside runBlocking and surfaces a 500 as an
 * HttpException.
 */
package com.welredor.android.thirdparty.api

import com.squareup.moshi.Moshi
import com.welredor.android.classificationmodels.api.ClmSegmentationApi
import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse
import com.welredor.android.thirdparty.api.model.AudienceMatchingRequestBody
import com.welredor.android.thirdparty.api.model.AudienceMatchingResponse
import com.welredor.android.thirdparty.api.model.Identity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class SegmentationApisTest {

    private val server = MockWebServer()
    private val retrofit = Retrofit.Builder()
        .baseUrl(server.url("/sdk/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @After
    fun stop() = server.shutdown()

    @Test
    fun audienceMatchingPostsIdentitiesForTheUser() {
        server.enqueue(MockResponse().setBody("""{"items":{"dfp":["a1","a2"]}}"""))

        val response = retrofit.create(AudienceMatchingApi::class.java)
            .getAudienceMatching("u-1", AudienceMatchingRequestBody(listOf(Identity("aaid", "ad-9"))))
            .blockingGet()

        // Waits at most 10 seconds. A null result means no request arrived, and the !! then fails
        // the test.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/audience-matching/v1/id/u-1/audiences", request.path)
        // Identity("aaid", "ad-9") must serialise as tag and id fields, in that order.
        assertEquals("""{"identities":[{"tag":"aaid","id":"ad-9"}]}""", request.body.readUtf8())
        assertEquals(AudienceMatchingResponse(mapOf("dfp" to listOf("a1", "a2"))), response)
    }

    @Test
    fun classificationSegmentsRoundTrip() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"cohorts":["c1"],"gam":["g1"],"xandrSsp":[]}"""))

        val response = retrofit.create(ClmSegmentationApi::class.java)
            .getClassificationModelSegments(ClmSegmentationRequest(listOf("s1", "s2")))

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/clm/v1/segment", request.path)
        assertEquals("""{"cohorts":["s1","s2"]}""", request.body.readUtf8())
        assertEquals(ClmSegmentationResponse(listOf("c1"), listOf("g1"), emptyList()), response)
    }

    @Test(expected = HttpException::class)
    fun classificationServerErrorThrows() = runBlocking<Unit> {
        server.enqueue(MockResponse().setResponseCode(500))

        retrofit.create(ClmSegmentationApi::class.java).getClassificationModelSegments(ClmSegmentationRequest(listOf("s1")))
    }
}
