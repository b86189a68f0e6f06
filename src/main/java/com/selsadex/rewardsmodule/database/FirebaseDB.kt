package com.selsadex.rewardsmodule.database

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.selsadex.rewardsmodule.model.Auth
import com.selsadex.rewardsmodule.model.User

/**
 * The rewards tree: auth/{uid} maps a signed-in uid to its visitor id, users/{visitorId} holds the
 * user, user_actions/{visitorId} one pushed entry per reading, sharing or video action, and
 * rewards/{visitorId}/total_points the points the backend totals from those actions.
 */
class FirebaseDB(private val database: FirebaseDatabase) {

    fun insertAndUpdateUser(
        uid: String,
        user: User,
        onSuccessListener: OnSuccessListener<Any>,
        onFailureListener: OnFailureListener
    ) {
        // The user is stored only once its auth mapping is, so the caller hears one outcome.
        database.getReference(AUTH).child(uid).setValue(Auth(user.ao_visitor_id))
            .addOnSuccessListener {
                database.getReference(USERS).child(user.ao_visitor_id).setValue(user)
                    .addOnSuccessListener(onSuccessListener)
                    .addOnFailureListener(onFailureListener)
            }
            .addOnFailureListener(onFailureListener)
    }

    fun removeAuthUser(
        uid: String,
        onSuccessListener: OnSuccessListener<Any>,
        onFailureListener: OnFailureListener
    ) {
        database.getReference(AUTH).child(uid).removeValue()
            .addOnSuccessListener(onSuccessListener)
            .addOnFailureListener(onFailureListener)
    }

    fun insertUserAction(
        aoVisitorId: String,
        action: Any,
        onSuccessListener: OnSuccessListener<Any>,
        onFailureListener: OnFailureListener
    ) {
        database.getReference(USER_ACTIONS).child(aoVisitorId).push().setValue(action)
            .addOnSuccessListener(onSuccessListener)
            .addOnFailureListener(onFailureListener)
    }

    fun totalRewardsPoints(aoVisitorId: String, onValueEventListener: ValueEventListener) {
        database.getReference(REWARDS).child(aoVisitorId).child(TOTAL_POINTS)
            .addListenerForSingleValueEvent(onValueEventListener)
    }

    companion object {
        private const val AUTH = "auth"
        private const val USERS = "users"
        private const val USER_ACTIONS = "user_actions"
        private const val REWARDS = "rewards"
        private const val TOTAL_POINTS = "total_points"
    }
}
