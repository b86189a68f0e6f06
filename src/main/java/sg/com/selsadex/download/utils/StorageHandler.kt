/*
 * Reports the free bytes on the internal data partition and on shared external storage, and checks
 * whether a given length fits at a path.
 */
package sg.com.selsadex.download.utils

import android.os.Build
import android.os.Environment
import android.os.StatFs

class StorageHandler {

    val availableInternalSize: Long
        get() {
            val stat =
                StatFs(Environment.getDataDirectory().path)
            return getAvailableBytes(stat)
        }

    val availableExternalSize: Long
        get() = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val stat =
                StatFs(Environment.getExternalStorageDirectory().path)
            getAvailableBytes(stat)
        } else {
            // When external storage is not mounted, it reports zero, so check rejects any positive
            // length for external paths.
            0
        }

    fun check(path: String, length: Long): Boolean {
        // The choice rests only on the path prefix, and any path outside the data directory is
        // measured against external storage.
        return if (path.startsWith(Environment.getDataDirectory().absolutePath)) {
            length <= availableInternalSize
        } else {
            length <= availableExternalSize
        }
    }

    companion object {
        private fun getAvailableBytes(stat: StatFs): Long {
            return if (ZeusUtil.OSVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Older API levels only offer Int getters, so the value is widened to Long before
                // multiplying to avoid overflow.
                stat.availableBlocks.toLong() * stat.blockSize
            } else {
                stat.blockSizeLong * stat.availableBlocksLong
            }
        }
    }
}
