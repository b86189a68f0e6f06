package com.selsadex.rewardsmodule

import android.os.Looper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.selsadex.rewardsmodule.database.FirebaseDB
import com.selsadex.rewardsmodule.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsModuleTest {

    private val database = FirebaseDatabase.getInstance("rewards-test-" + System.nanoTime())
    private val module = RewardsModule(FirebaseDB(database))
    private val failed = OnFailureListener { throw AssertionError(it) }
    private var successes = 0
    private val succeeded = OnSuccessListener<Any> { successes++ }

    private fun read(path: String): Any? {
        var value: Any? = null
        database.getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) = Unit
        })
        return value
    }

    private fun actions(visitor: String): List<Map<*, *>> =
        ((read("user_actions/$visitor") as? Map<*, *>)?.values ?: emptyList<Any>()).map { it as Map<*, *> }

    @Test
    fun signedInUserIsStoredAndActionsAreRecordedWithTheirSubscriberFlag() {
        val auth = FirebaseAuth.getInstance()
        module.insertAndUpdateUser("reader@example.com", User("v1", "premium", 1700000000L), auth, succeeded, failed)
        shadowOf(Looper.getMainLooper()).idle()
        val uid = auth.currentUser!!.uid
        assertEquals(mapOf("ao_visitor_id" to "v1"), read("auth/$uid"))
        assertEquals("premium", (read("users/v1") as Map<*, *>)["subscription_name"])

        module.updateReadArticle(1000.0, 500.0)
        module.submitReadArticleRewards("v1", "token", "st_123", succeeded, failed)
        module.submitShareRewards("v1", "", "st_123", "share_whatsapp", succeeded, failed)
        shadowOf(Looper.getMainLooper()).idle()

        val recorded = actions("v1")
        assertEquals(listOf("read_article", "share_whatsapp"), recorded.map { it["event_type"] })
        assertEquals(1L, recorded[0]["is_subscriber"])
        assertEquals(0.5, recorded[0]["max_scroll"])
        assertEquals(0L, recorded[1]["is_subscriber"])
        assertEquals(3, successes)

        module.removeUser(auth, failed)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(read("auth/$uid"))
        assertNull(auth.currentUser)
    }

    @Test
    fun aVideoCountsOnlyWhenAtLeastHalfWasWatched() {
        module.submitWatchVideoRewards("v2", "", "vid", 61000, 31000, succeeded, failed)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, actions("v2").size)

        module.submitWatchVideoRewards("v2", "", "vid", 61000, 20000, succeeded, failed)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(41000L), actions("v2").map { it["video_watched_duration"] })
    }

    @Test
    fun totalPointsAreReadFromTheVisitorsRewards() {
        database.getReference("rewards/v3/total_points").setValue(120)
        var points: Long? = null
        module.totalRewardsPoints("v3", object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { points = snapshot.getValue(Long::class.javaObjectType) }
            override fun onCancelled(error: DatabaseError) = Unit
        })
        assertEquals(120L, points)
    }
}
