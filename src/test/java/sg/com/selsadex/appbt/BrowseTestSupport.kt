/*
 * Sets up and tears down the shared environment for the browse tests. start() must run before the
 * code under test, so that Rx work runs synchronously and the database exists; stop() undoes both.
 * loggedOutManager() needs Koin to be started already, because it loads a module into it.
 */
package sg.com.selsadex.appbt

import android.content.Context
import androidx.room.Room
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.data.db.BTAppDatabase
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.impl.OAuthUserSession
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl
import sg.com.selsadex.loginmodule.data.weblogin.WebLoginModuleParams
import sg.com.selsadex.loginmodule.store.refreshtoken.impl.RefreshTokenEmptyImpl
import sg.com.selsadex.network.model.login.AppParams

/** What the browse tests share: Rx on the calling thread, an in-memory bt-db, a logged-out LoginManager. */
object BrowseTestSupport {
    fun start(context: Context): BTAppDatabase {
        Utils.init(context)
        // Routing both the io and main schedulers to trampoline runs subscriptions on the calling
        // thread, so results are ready when a call returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Room rejects queries on the main thread unless allowed, and the tests run their queries
        // from the test thread.
        return Room.inMemoryDatabaseBuilder(context, BTAppDatabase::class.java).allowMainThreadQueries().build()
    }

    fun stop(db: BTAppDatabase) {
        db.close()
        // Resetting the plugins after closing the database brings back the default schedulers for
        // later tests.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    // The encrypted stores need the AndroidKeyStore, which Robolectric lacks; plain preferences stand in.
    fun loggedOutManager(context: Context): LoginManager {
        val store = SharedPreferencesImpl(context.getSharedPreferences("browse-test", Context.MODE_PRIVATE))
        // Anything that resolves StorageProvider by the encryptedSharedPref name now gets these
        // plain preferences.
        loadKoinModules(module { single<StorageProvider>(named("encryptedSharedPref")) { store } })
        val session = OAuthUserSession("0123456789abcdef", context, RefreshTokenEmptyImpl(), store)
        val params = WebLoginModuleParams.Builder(context).setXApiKey("key").setAppParams(AppParams.Builder().build()).build()
        return LoginManager.Builder(params).setUserSession(session).build()
    }
}
