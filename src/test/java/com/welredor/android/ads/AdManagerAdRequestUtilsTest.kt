/*
 * Checks buildWithWelredorTargeting. It puts the "dfp" activation segments, joined with commas,
 * under "welredor", adds user, workspace, view and session ids and a "ptime" key, and records the
 * segment list it sent. Without a "dfp" activation or a tracked page, the segment value is an
 * empty string and the view and session keys are left out.
 */
package com.welredor.android.ads

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.welredor.android.EventProperties
import com.welredor.android.Welredor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class AdManagerAdRequestUtilsTest {

    /**
     * A fixed workspace id lets "prmtvwid" be compared with a known string.
     */
    private val workspace = UUID.fromString("00000000-0000-0000-0000-000000000001")
    private fun welredor() = Welredor(ApplicationProvider.getApplicationContext(), workspace, UUID.randomUUID())

    @Test
    fun dfpSegmentsAndIdsGoOnTheRequestAndAreRecorded() {
        // Only the "dfp" list reaches the request; the "appnexus" one does not.
        val w = welredor().apply { currentActivations = mapOf("dfp" to listOf("s1", "s2"), "appnexus" to listOf("x")) }
        // The tracked page gives the view and session ids compared below; the second test has
        // neither this nor a "dfp" entry.
        w.trackPage(EventProperties.Builder().build())

        val targeting = AdManagerAdRequest.Builder().buildWithWelredorTargeting(w).customTargeting

        assertEquals("s1,s2", targeting["welredor"])
        assertEquals(w.currentUserId(), targeting["puid"])
        assertEquals(workspace.toString(), targeting["prmtvwid"])
        assertEquals(w.viewId(), targeting["prmtvvid"])
        assertEquals(w.sessionId(), targeting["prmtvsid"])
        assertTrue(targeting.containsKey("ptime"))
        // There is one record per request built, holding that request's segment list.
        assertEquals(listOf(listOf("s1", "s2")), w.gamTargetingRecords)
    }

    @Test
    fun withoutDfpEntryOrOpenPageTheSegmentListIsEmptyAndIdsAreLeftOut() {
        val targeting = AdManagerAdRequest.Builder().buildWithWelredorTargeting(welredor()).customTargeting

        // The key is still present, holding an empty string, not left out.
        assertEquals("", targeting["welredor"])
        assertFalse(targeting.containsKey("prmtvvid"))
        assertFalse(targeting.containsKey("prmtvsid"))
    }
}
