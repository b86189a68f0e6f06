/*
 * Wraps Android runtime permission requests for a list of permission names collected by Builder.
 * It offers two flows. run stores no-argument callbacks and requests under
 * REQUEST_CODE_PERMISSION, and onRequestPermissionsResult answers it. The request overloads that
 * take list callbacks store listeners and request under permissionRequestCode, and
 * handlePermissionResult answers them. The caller must forward the Activity or Fragment result to
 * the method that matches the flow it started, because each method ignores other request codes and
 * each new call replaces the stored callbacks.
 */
package sg.com.selsadex.appbt.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Utility class to handle Permission request with flow control.
 */
class PermissionManager private constructor(
    private val permissions: List<String>,
) {

    /**
     * Set by run and read only by onRequestPermissionsResult.
     */
    private var onPermissionGranted: (() -> Unit)? = null
    private var onPermissionDenied: (() -> Unit)? = null

    /**
     * Set by the list-callback request overloads and read only by handlePermissionResult.
     */
    private var grantedListener: ((List<String>) -> Unit)? = null
    private var deniedListener: ((List<String>) -> Unit)? = null

    /**
     * handlePermissionResult ignores any result that carries a different code.
     */
    private val permissionRequestCode = 0x906C

    class Builder {
        private val permissions = mutableListOf<String>()

        /**
         * Builder methods append in call order and keep duplicates, so calling both phoneCall and
         * callPhone lists CALL_PHONE twice.
         */
        fun readWriteStorage(): Builder {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE")
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
            return this
        }

        fun phoneCall(): Builder {
            permissions.add("android.permission.CALL_PHONE")
            return this
        }

        fun callPhone(): Builder {
            permissions.add("android.permission.CALL_PHONE")
            return this
        }

        /**
         * The builder's list object is handed over as it is, so adding to the same Builder later
         * also changes this manager's list.
         */
        fun build(): PermissionManager {
            return PermissionManager(permissions)
        }
    }

    /**
     * Handle permission callback from Activity or Fragment in flow callback.
     *
     * Example:
     *
     * ```
     * override fun onRequestPermissionsResult(
     * requestCode: Int,
     * permissions: Array<out String>,
     * grantResults: IntArray
     * ) {
     * permissionManager?.handlePermissionResult(requestCode, permissions, grantResults)
     * }
     * ```
     */
    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (requestCode != permissionRequestCode) return

        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()

        // Results are matched by position, so grantResults must be at least as long as permissions
        // or indexing throws.
        permissions.forEachIndexed { index, permission ->
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission)
            } else {
                denied.add(permission)
            }
        }

        // One result can invoke both listeners, granted first. For example, READ granted and WRITE
        // denied passes [READ] to the granted listener and [WRITE] to the denied listener. Empty
        // arrays invoke neither.
        if (granted.isNotEmpty()) {
            grantedListener?.invoke(granted)
        }

        if (denied.isNotEmpty()) {
            deniedListener?.invoke(denied)
        }
    }

    /**
     * Check if all permissions are granted.
     */
    fun hasPermission(context: Context): Boolean {
        // all() is true for an empty list, so a manager built with no permissions counts as fully
        // granted.
        return permissions.all {
            ContextCompat.checkSelfPermission(
                context,
                it,
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Handle permission callback from Activity by passing as an argument.
     *
     * Example:
     *
     * ```
     * override fun onRequestPermissionsResult(
     * requestCode: Int,
     * permissions: Array<out String>,
     * grantResults: IntArray
     * ) {
     * permissionManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
     * }
     * ```
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // A single denial wins: [GRANTED, DENIED] calls only onPermissionDenied, and an empty
        // result array calls neither callback.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                onPermissionDenied?.invoke()
            } else if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                onPermissionGranted?.invoke()
            }
        }
    }

    /**
     * Run permission check with callback handling.
     */
    fun run(activity: Activity, permissionGranted: () -> Unit, permissionDenied: () -> Unit) {
        onPermissionGranted = permissionGranted
        onPermissionDenied = permissionDenied

        // When everything is already held, the callback runs at once and no system request is
        // made.
        if (hasPermission(activity)) {
            permissionGranted()
        } else {
            // Only the missing permissions are requested, so the result arrays contain just those.
            val permissionsToRequest = permissions.filter {
                ContextCompat.checkSelfPermission(
                    activity,
                    it,
                ) != PackageManager.PERMISSION_GRANTED
            }
            if (permissionsToRequest.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    activity,
                    permissionsToRequest.toTypedArray(),
                    REQUEST_CODE_PERMISSION,
                )
            }
        }
    }

    /**
     * Request permissions from an Activity.
     *
     * Example:
     *
     * ```
     * permissionManager?.request(activity, requestCode)
     * ```
     */
    fun request(activity: Activity, requestCode: Int) {
        // If every permission is already held, nothing is requested and no result callback will
        // follow.
        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(
                activity,
                it,
            ) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity,
                permissionsToRequest.toTypedArray(),
                requestCode,
            )
        }
    }

    /**
     * Request permissions from an Activity.
     *
     * Example:
     *
     * ```
     * permissionManager?.request(activity, { grantedList ->
     * // handle granted permissions
     * }, { deniedList ->
     * // handle denied permissions
     * })
     * ```
     */
    fun request(
        activity: Activity,
        grantedCallback: (List<String>) -> Unit,
        deniedCallback: (List<String>) -> Unit,
    ) {
        grantedListener = grantedCallback
        deniedListener = deniedCallback

        if (hasPermission(activity)) {
            // When all permissions are held, the full list goes straight to grantedCallback and
            // deniedCallback is not called.
            grantedCallback(permissions)
        } else {
            // The result must reach handlePermissionResult, whose granted list then holds only the
            // permissions that were missing.
            request(activity, permissionRequestCode)
        }
    }

    /**
     * Request permissions from a Fragment.
     *
     * Example:
     *
     * ```
     * permissionManager?.request(fragment, requestCode)
     * ```
     */
    fun request(fragment: Fragment, requestCode: Int) {
        // requireContext throws when the fragment is not attached.
        val ctx = fragment.requireContext()
        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(
                ctx,
                it,
            ) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsToRequest.isNotEmpty()) {
            // The result arrives in the fragment's own onRequestPermissionsResult, so it has to be
            // forwarded from there.
            fragment.requestPermissions(permissionsToRequest.toTypedArray(), requestCode)
        }
    }

    /**
     *
     * Request permissions from a Fragment.
     *
     * Example:
     *
     * ```
     * permissionManager?.request(fragment, { grantedList ->
     * // handle granted permissions
     * }, { deniedList ->
     * // handle denied permissions
     * })
     * ```
     */
    fun request(
        fragment: Fragment,
        grantedCallback: (List<String>) -> Unit,
        deniedCallback: (List<String>) -> Unit,
    ) {
        grantedListener = grantedCallback
        deniedListener = deniedCallback

        // Needs an attached fragment, and otherwise mirrors the Activity overload.
        if (hasPermission(fragment.requireContext())) {
            grantedCallback(permissions)
        } else {
            request(fragment, permissionRequestCode)
        }
    }
}
