package sg.com.selsadex.appbt.views.bnavigation.menu

import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.data.db.repo.section.SectionRepoImpl
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.OnSectionClickListener
import sg.com.selsadex.appbt.views.bnavigation.menu.observers.SectionListActionObserver
import sg.com.selsadex.network.publications.BTApi

/**
 * The menu's sections as the news API serves them: each section followed by its subsections; a
 * tap on a section with subsections folds them, a tap on any other opens it.
 */
@RunWith(RobolectricTestRunner::class)
class MenuSectionsTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
        val api = BTApi(server.url("/v2/").toString(), OkHttpClient())
        loadKoinModules(module { single { SectionRepoImpl(api, api) } })
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        stopKoin()
    }

    @Test
    fun menuListsTheServedSectionsAndFoldsSubsections() {
        server.enqueue(MockResponse().setBody(
            """{"code":200,"data":[{"code":"sg","name":"Singapore","feed":"sg","subsection":[{"code":"sg-pol","name":"Politics","feed":"sg-pol"}]},
              {"code":"mk","name":"Markets","feed":"mk"}]}"""))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val menuView = GlobalContext.get().get<MenuView>()
        activity.setContentView(menuView.inflate(LayoutInflater.from(activity), null, null))
        val opened = mutableListOf<String>()
        menuView.setOnSectionClickedListener(object : OnSectionClickListener {
            override fun onItemClicked(item: SectionItem) {
                opened += item.name
            }
        })
        val viewModel = GlobalContext.get().get<MenuViewModel>()
        viewModel.observeSectionListAction(activity, SectionListActionObserver(menuView))
        val list = (menuView as BaseMenuViewImpl).binding.recyclerViewMoreSections
        fun rows(): List<String> {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until list.childCount).map {
                list.getChildAt(it).findViewById<TextView>(R.id.txtViewSectionName).text.toString()
            }
        }

        assertEquals("/v2/feed/sections/bt", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals(listOf("Singapore", "Politics", "Markets"), rows())

        list.getChildAt(0).performClick()
        assertEquals(listOf("Singapore", "Markets"), rows())

        list.getChildAt(1).performClick()
        assertEquals(listOf("Markets"), opened)
    }
}
