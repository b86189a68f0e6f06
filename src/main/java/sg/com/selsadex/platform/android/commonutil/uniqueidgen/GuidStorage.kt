package sg.com.selsadex.platform.android.commonutil.uniqueidgen

/**
 * Interface for persisting stable unique IDs, which can survive app kills and device reboots
 *
 * @see GuidStorageImpl The default implementation
 */
public interface GuidStorage {
    /**
     * Returns null when nothing has been stored under key.
     */
    public suspend fun readGuid(key: String): String?
    public suspend fun writeGuid(key: String, guid: String)
}
