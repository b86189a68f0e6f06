package auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.selsadex.rewardsmodule.RewardsModule
import com.selsadex.rewardsmodule.model.User

/**
 * Completes RewardsModule.insertAndUpdateUser: once the anonymous sign-in succeeds, the signed-in
 * uid and the user are written. A failed sign-in writes nothing (the module's failure listener
 * gets the error).
 */
class SignInCompleteListener(
    private val auth: FirebaseAuth,
    private val rewardsModule: RewardsModule,
    private val user: User,
    private val onFailureListener: OnFailureListener,
    email: String,
    private val onSuccessListener: OnSuccessListener<Any>
) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        val uid = auth.currentUser?.uid
        if (task.isSuccessful && uid != null) {
            rewardsModule.database.insertAndUpdateUser(uid, user, onSuccessListener, onFailureListener)
        }
    }
}
