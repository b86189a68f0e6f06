/*
 * Wraps the Context calls that start, bind and unbind the player service. startService logs an
 * IllegalStateException through Timber and still returns the intent, and unbind prints the message
 * of any exception instead of throwing.
 */
package sg.com.selsadex.internal.podcastmodule.player.utils

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import timber.log.Timber

object ServiceUtil {
    fun startService(context: Context, serviceIntent: Intent): Intent {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (flatBreadException: IllegalStateException) {
            Timber.e(flatBreadException)
        }
        return serviceIntent
    }

    fun bind(context: Context, serviceIntent: Intent, serviceConnection: ServiceConnection) {
        // BIND_AUTO_CREATE creates the service if it is not running, so binding works without an
        // earlier startService.
        context.bindService(serviceIntent, serviceConnection,
            Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
    }

    fun unbind(context: Context, serviceConnection: ServiceConnection) {
        try {
            context.unbindService(serviceConnection)
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }
}
