package sg.com.selsadex.appbt

import org.koin.core.context.stopKoin

/**
 * The Application that Robolectric creates for each test in place of BTApplication (it looks for "Test" + the
 * manifest's name): Android starts the app once per process, Robolectric once per test in one process, so each
 * start first ends the Koin of the test before.
 */
class TestBTApplication : BTApplication() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
