package sg.com.selsadex.platform.android.narada.core.providers

import android.content.Context
import com.moengage.core.exceptions.SdkNotInitializedException
import kotlinx.coroutines.flow.Flow

/**
 * Interface for push notification provider implementations.
 */
interface PushProvider {

    /**
     * Initialize the push notification provider with the provided context.
     * @param context Application context
     */
    fun initialize(context: Context)

    /**
     * Get the push notification token from the provider.
     * This method suspends until the token is available.
     * @return push token string
     */
    suspend fun getToken(identityChangeAwait: IdentityChangeAwait = IdentityChangeAwait.None): String

    /**
     * A call with no arguments resolves to this Flow overload, even inside a coroutine, because
     * Kotlin prefers a candidate that needs no default arguments. Pass identityChangeAwait
     * explicitly to reach the suspending version.
     */
    fun getToken(): Flow<String?>

    /**
     * set push notification permission status
     * @param isGranted true if permission is granted, false otherwise
     */
    @Suppress("UNUSED_PARAMETER")
    fun setPermission(context: Context, isGranted: Boolean)

    /**
     * Shutdown the push provider and clean up resources.
     * Should call this method when the app is terminating.
     */
    @Throws(SdkNotInitializedException::class)
    fun shutdown()
}
