/*
 * Checks the in-app helper against the shared SdkInstanceManager registry: showInApp with no
 * default instance fails with an SdkState reason, and lifecycle listeners added through the
 * overload without an app id and the APP1 overload land in one per-instance cache without
 * duplicates. APP1 is removed after every test so its registration does not carry into another
 * test.
 */
package com.moengage.inapp

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.InitConfig
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.InAppData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoEInAppHelperTest {

    /**
     * Its callbacks do nothing; only its identity matters for the add and remove checks.
     */
    private val listener = object : InAppLifeCycleListener {
        override fun onShown(inAppData: InAppData) {}
        override fun onDismiss(inAppData: InAppData) {}
    }

    @After
    fun tearDown() = SdkInstanceManager.removeInstance("APP1")

    @Test
    fun showInAppWithoutSdkInstanceFailsWithSdkState() {
        val failures = mutableListOf<MoERequestFailure>()
        // The !! requires a task to be returned even when no SDK instance exists; the failure is
        // reported through it.
        MoEInAppHelper.getInstance().showInApp(ApplicationProvider.getApplicationContext())!!
            .onFailure { failures.add(it) }
        // The task settles on the SDK's background executor, then posts to the main thread.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to five seconds, idling the main looper each round so the posted failure
        // can run, and stops as soon as one failure arrives.
        while (failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Exactly one failure is expected, and its message names the missing default instance.
        assertEquals(1, failures.size)
        assertEquals(MoERequestFailureReason.SdkState, failures[0].reason)
        assertTrue(failures[0].message.contains("default instance"))
    }

    @Test
    fun lifeCycleListenerIsRegisteredOnceAndRemoved() {
        val instance = SdkInstance(InstanceMeta("APP1"), InitConfig("APP1"))
        // With APP1 registered, the overload without an app id is expected to reach APP1's cache
        // too, so the second add finds the listener already there and the list stays at one entry.
        SdkInstanceManager.addInstance(instance)
        val helper = MoEInAppHelper.getInstance()
        // The collection is read once and checked after later adds and removes, so it must reflect
        // them without being fetched again.
        val listeners = InAppInstanceProvider.getCacheForInstance(instance).lifeCycleListeners

        helper.addInAppLifeCycleListener(listener)
        helper.addInAppLifeCycleListener("APP1", listener)
        assertEquals(listOf(listener), listeners.toList())

        helper.removeInAppLifeCycleListener(listener)
        assertTrue(listeners.isEmpty())
    }
}
