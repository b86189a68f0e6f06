/*
 * Checks that appStorageScoped keeps one id in app storage until regenerate is set, after which
 * the new id is what later calls return.
 */
package sg.com.selsadex.platform.android.commonutil.uniqueidgen

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UniqueIdGeneratorImplTest {
    @Test
    fun theAppStorageIdIsKeptUntilRegenerated() = runBlocking {
        val generator = UniqueIdGeneratorImpl(ApplicationProvider.getApplicationContext())

        val first = generator.appStorageScoped()
        // A second generator returning the same id shows that the id is stored, not held by one
        // object.
        assertEquals(first, UniqueIdGeneratorImpl(ApplicationProvider.getApplicationContext()).appStorageScoped())
        val regenerated = generator.appStorageScoped(regenerate = true)
        assertNotEquals(first, regenerated)
        assertEquals(regenerated, generator.appStorageScoped())
    }
}
