/*
 * Test double for UniqueIdGenerator that returns whatever values a test assigns to its public
 * fields instead of deriving any identifiers.
 */
package sg.com.selsadex.platform.android.commonutil.uniqueidgen.testing

import sg.com.selsadex.platform.android.commonutil.uniqueidgen.ScopedId
import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGenerator

class FakeUniqueIdGenerator : UniqueIdGenerator {

    var adsScopedId: String = ""

    var vendorScopedId: ScopedId = ScopedId("", ScopedId.Scope.VENDOR)

    var appStorageScopedId: String = ""

    var fetchAdsScopedIdExceptionToThrow: Exception? = null

    override suspend fun adsScoped(): String {
        // Only adsScoped can fail: a non-null exception is thrown on every call until the test
        // sets it back to null.
        fetchAdsScopedIdExceptionToThrow?.let { throw it }
        return adsScopedId
    }

    override suspend fun vendorScoped(): ScopedId = vendorScopedId

    /**
     * The regenerate flag is ignored, so the same stored value comes back either way.
     */
    override suspend fun appStorageScoped(regenerate: Boolean): String = appStorageScopedId
}
