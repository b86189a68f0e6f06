/*
 * Builds reward action records for article reads, shares and video views and passes each to
 * FirebaseDB.insertUserAction under a visitor id. It also signs a user in anonymously, removes the
 * signed-in user's record and reads the point total. Read-article state lives in two fields shared
 * across calls. A caller sets startTimestamp and calls updateReadArticle while scrolling, and
 * submitReadArticleRewards copies both values into the record. Each record marks the user as a
 * subscriber (1) when the premium token is non-empty, else 0.
 */
package com.selsadex.rewardsmodule

import auth.SignInCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ValueEventListener
import com.selsadex.rewardsmodule.database.FirebaseDB
import com.selsadex.rewardsmodule.model.ReadArticle
import com.selsadex.rewardsmodule.model.ShareArticle
import com.selsadex.rewardsmodule.model.User
import com.selsadex.rewardsmodule.model.WatchVideo
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RewardsModule(internal val database: FirebaseDB) {

    /**
     * Scroll fraction of the article, written by updateReadArticle and sent as max_scroll.
     */
    var positionY = 0.0
    var startTimestamp: Long = 0

    fun insertAndUpdateUser(
        email: String,
        user: User,
        auth: FirebaseAuth,
        onSuccessListener: OnSuccessListener<Any>,
        onFailureListener: OnFailureListener
    ) {
        // The sign-in task's completion goes to SignInCompleteListener, which receives this
        // module, the user, the email and both callbacks. The failure listener is also attached
        // directly to the task.
        auth.signInAnonymously()
            .addOnCompleteListener(
                SignInCompleteListener(
                    auth,
                    this,
                    user,
                    onFailureListener,
                    email,
                    onSuccessListener
                )
            )
            .addOnFailureListener(
                onFailureListener
            )
    }

    fun removeUser(auth: FirebaseAuth, onFailureListener: OnFailureListener) {
        // With no signed-in user, nothing is removed and no listener is called. Once the user's
        // record is removed, the user is signed out.
        auth.currentUser?.let {
            database.removeAuthUser(it.uid, OnSuccessListener { auth.signOut() }, onFailureListener)
        }
    }

    fun submitReadArticleRewards(
        aoVisitorId: String,
        premiumToken: String,
        documentId: String,
        onSuccessListener: OnSuccessListener<Any>,
        onFailureListener: OnFailureListener
    ) {
        var readArticle = ReadArticle()
        readArticle.apply {
            articleid = documentId
            is_subscriber = if (premiumToken.isNotEmpty()) 1 else 0
            max_scroll = positionY
            start = startTimestamp
            // End time is whole epoch seconds, truncated; for example, 5999 ms becomes 5.
            end = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
        }
        database.insertUserAction(aoVisitorId, readArticle, onSuccessListener, onFailureListener)
    }

    fun submitShareRewards(
        aoVistorId: String,
        premiumToken: String,
        documentId: String,
        eventType: String,
        onSuccessListener: OnSuccessListener<Any>,
        onFailureListener: OnFailureListener
    ) {
        var shareArticle = ShareArticle()
        shareArticle.apply {
            articleid = documentId
            event_type = eventType
            is_subscriber = if (premiumToken.isNotEmpty()) 1 else 0
        }
        database.insertUserAction(aoVistorId, shareArticle, onSuccessListener, onFailureListener)
    }

    fun submitWatchVideoRewards(
        aoVistorId: String,
        premiumToken: String,
        documentId: String,
        totalTimeInMs: Long,
        totalTimeLeftInMs: Long,
        onSuccessListener: OnSuccessListener<Any>,
        onFailureListener: OnFailureListener
    ) {
        val watchedDuration = totalTimeInMs - totalTimeLeftInMs
        // Only half-watched videos are recorded. With a total of 60000 ms and 25000 ms left,
        // watched is 35000 ≥ 30000, so the record is sent. With 40000 ms left, watched is 20000,
        // so nothing is sent and neither listener is called. A total of 0 always passes.
        if (watchedDuration >= totalTimeInMs / 2) {
            val video = WatchVideo()

            video.is_subscriber = if (premiumToken.isNotEmpty()) 1 else 0
            video.video_id = documentId
            video.video_total_duration = totalTimeInMs
            video.video_watched_duration = watchedDuration
            database.insertUserAction(aoVistorId, video, onSuccessListener, onFailureListener)
        }
    }

    fun totalRewardsPoints(
        aoVistorId: String,
        onValueEventListener: ValueEventListener
    ) {
        database.totalRewardsPoints(aoVistorId, onValueEventListener)
    }

    fun updateReadArticle(scrollHeight: Double, position: Double) {
        // The clamp tests the value stored before this call, not the new one. The new value is
        // position divided by scrollHeight, so position 500 over height 2000 stores 0.25. A height
        // of 0 yields Infinity or NaN.
        positionY = if (positionY > 1.0) {
            1.0
        } else {
            position / scrollHeight
        }
    }
}
