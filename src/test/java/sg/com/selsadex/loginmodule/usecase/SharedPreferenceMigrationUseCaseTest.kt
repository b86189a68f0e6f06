/*
 * Checks that SharedPreferenceMigrationUseCase copies string, boolean and int entries from a plain
 * store into the store Koin serves as the encrypted one, then empties the source. It also checks
 * that a string set that is read, extended and written back keeps every entry. The test module is
 * loaded before each test and unloaded after it.
 */
package sg.com.selsadex.loginmodule.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl

@RunWith(RobolectricTestRunner::class)
class SharedPreferenceMigrationUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    // The encrypted store needs the AndroidKeyStore; a second plain file stands in for it here.
    private val target = SharedPreferencesImpl(context.getSharedPreferences("migration-target", Context.MODE_PRIVATE))
    /**
     * The use case is expected to find its target store through this named definition.
     */
    private val testModule = module { single<StorageProvider>(named("encryptedSharedPref")) { target } }

    @Before
    fun setUp() {
        // An empty Koin start is enough when no container is running, since the test module
        // supplies the only definition used.
        if (GlobalContext.getOrNull() == null) startKoin { }
        loadKoinModules(testModule)
    }

    @After
    fun tearDown() = unloadKoinModules(testModule)

    @Test
    fun copiesEveryPlainEntryThenClearsThePlainStore() {
        val source = SharedPreferencesImpl(context.getSharedPreferences("migration-source", Context.MODE_PRIVATE))
        source.setString("sg.com.selsadex.loginmodule.JWT_RESPONSE", "jwt-1")
        source.setBoolean("sg.com.selsadex.loginmodule.LOG_OUT", false)
        // This key has no login prefix, so the copy is expected to cover every entry, not only
        // prefixed ones.
        source.setInt("count", 3)

        SharedPreferenceMigrationUseCase(context, source).execute()

        assertEquals("jwt-1", target.getString("sg.com.selsadex.loginmodule.JWT_RESPONSE"))
        // The default differs from the stored value, so a missing copy would fail the check.
        assertEquals(false, target.getBoolean("sg.com.selsadex.loginmodule.LOG_OUT", true))
        assertEquals(3, target.getInt("count", 0))
        assertTrue(source.getAllKeyValuePairs().isEmpty())
    }

    @Test
    fun aSetReadAddedToAndStoredBackKeepsItsEntries() {
        val store = SharedPreferencesImpl(context.getSharedPreferences("string-set", Context.MODE_PRIVATE))
        store.setStringSet("topics", setOf("markets"))
        // The set read back is expected to be mutable, since add is called on it.
        val topics = store.getStringSet("topics")!!
        topics.add("property")

        store.setStringSet("topics", topics)

        // The stored set must hold both the old entry and the new one.
        assertEquals(setOf("markets", "property"), store.getStringSet("topics"))
    }
}
