/*
 * Checks that reading lotamePID stops asking CrowdControl for audiences after two replies without
 * a profile. Through reflection the test swaps the private _ccHttp for a subclass that counts
 * getAudienceJSON calls and returns "{}", and resets the static mAttempts counter. It then reads
 * lotamePID three times and expects two calls, restoring both fields in finally so that other
 * tests see the real client.
 */
package com.selsadex.straitstimes.dmp

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lotame.android.CrowdControl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DMPSingletonTest {

    @Test
    fun anAudienceReplyWithoutAProfileIsAskedForAtMostTwice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DMPSingleton.init(app)
        val dmp = DMPSingleton.getInstance()
        val cc = DMPSingleton::class.java.getDeclaredField("_ccHttp").apply { isAccessible = true }
        val attempts = DMPSingleton::class.java.getDeclaredField("mAttempts").apply { isAccessible = true }
        val given = cc.get(dmp)
        var asked = 0
        cc.set(dmp, object : CrowdControl(app, 4335) {
            override fun getAudienceJSON(timeout: Long, unit: TimeUnit): String { asked++; return "{}" }
        })
        // The null receiver works because mAttempts is static, so its count outlives a single test
        // and is reset both before and after.
        attempts.setInt(null, 0)
        try {
            repeat(3) { dmp.lotamePID }
            assertEquals(2, asked)
        } finally {
            cc.set(dmp, given)
            attempts.setInt(null, 0)
        }
    }
}
