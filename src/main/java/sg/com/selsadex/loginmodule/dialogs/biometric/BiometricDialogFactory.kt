package sg.com.selsadex.loginmodule.dialogs.biometric

import android.app.Dialog
import android.content.Context

/**
 * Builds the dialogs of the biometric login setting; the callback gets the user's answer.
 */
interface BiometricDialogFactory {
    enum class Type {
        ENABLE_BIO_REQUEST,
        BIO_ALLOWED,
        BIO_NOT_ALLOWED,
        PROMPT_NO_FP_ENROLLED,
        FACE_ID_DENIED
    }

    fun create(context: Context, type: Type, callback: ((Boolean) -> Unit)? = null): Dialog
}
