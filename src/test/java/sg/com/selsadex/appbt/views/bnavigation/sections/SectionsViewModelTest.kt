/*
 * Builds SectionsViewModel over a SectionRepoImpl that reads a NewsApiServer started per test from
 * the stub data folder. The other two dependencies come from the global Koin context. RxJava's io
 * scheduler is swapped for trampoline and the main looper is idled, so load finishes before the
 * assertions. The list must start with the bookmarks entry, followed by the server's three
 * sections in order.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.nio.file.Paths
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.appbt.data.db.repo.section.SectionRepoImpl
import sg.com.selsadex.appbt.domains.enums.SectionItemType
import sg.com.selsadex.appbt.views.bnavigation.sections.observers.SectionsListObserver
import sg.com.selsadex.network.publications.BTApi

/** Sections list: the publication's sections from the local news server, after the bookmarks entry. */
@RunWith(RobolectricTestRunner::class)
class SectionsViewModelTest {
    /**
     * A new server is started for each test and stopped in tearDown.
     */
    private lateinit var server: NewsApiServer

    @Before
    fun setUp() {
        // Trampoline runs io work on the calling thread, so the request completes inside load.
        // reset() in tearDown restores the default scheduler.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Port 0 lets the server take any free port, and server.url() reports the one chosen.
        server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
    }

    @Test
    fun listsTheServersSections() {
        // The same BTApi is passed for both of the repo's constructor parameters.
        val api = BTApi(server.url(), OkHttpClient())
        val koin = GlobalContext.get()
        val viewModel = SectionsViewModel(SectionRepoImpl(api, api), koin.get(), koin.get())
        // The owner starts out RESUMED, so the observer is active and receives the list as soon as
        // it is set.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        viewModel.observeLiveDataList(owner, SectionsListObserver(viewModel))

        viewModel.load(koin.get())
        // Delivers any LiveData work still posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        val sections = viewModel.sectionList.value
        assertEquals(SectionItemType.BOOKMARKS, sections.first().itemType)
        assertEquals(listOf("Singapore", "Companies & Markets", "Property"), sections.drop(1).map { it.name })
    }
}
