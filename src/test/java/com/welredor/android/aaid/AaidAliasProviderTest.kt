/*
 * Checks AaidAliasProvider on a Robolectric device without Play Services: its name is "aaid", no
 * alias is set and no errors are reported. Rx's io scheduler is routed to one executor so that the
 * test can wait for the provider's background work.
 */
package com.welredor.android.aaid

import androidx.test.core.app.ApplicationProvider
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AaidAliasProviderTest {

    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun runIoOnOneThread() {
        // Every task scheduled on io runs on this single thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
    }

    @After
    fun resetRx() {
        // Restores the default schedulers for the tests that follow.
        RxJavaPlugins.reset()
    }

    @Test
    fun withoutPlayServicesNoAliasIsSetAndNoErrorIsReported() {
        val provider = AaidAliasProvider(ApplicationProvider.getApplicationContext())
        // Shutdown still runs the queued tasks, and the wait of up to 10 s lets them finish before
        // the asserts.
        io.shutdown()
        io.awaitTermination(10, TimeUnit.SECONDS)

        assertEquals("aaid", provider.name)
        assertNull(provider.alias)
        assertEquals(emptyList<Throwable>(), provider.reportedErrors)
    }
}
