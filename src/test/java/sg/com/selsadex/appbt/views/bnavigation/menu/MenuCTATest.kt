package sg.com.selsadex.appbt.views.bnavigation.menu

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListActivity
import java.lang.reflect.Proxy

/**
 * The menu tab's call-to-action ad: shown when remote config `enable_cta_view` is on, and a tap on
 * it opens the product list.
 */
@RunWith(RobolectricTestRunner::class)
class MenuCTATest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun openMenu(ctaEnabled: Boolean): Pair<AppCompatActivity, BaseCTAMenuViewImpl> {
        val real = GlobalContext.get().get<RemoteConfigProvider>()
        val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfigProvider::class.java)) { _, m, args ->
            if (m.name == "getBooleanValue" && args[0] == "enable_cta_view") ctaEnabled else m.invoke(real, *(args ?: arrayOf()))
        } as RemoteConfigProvider
        loadKoinModules(module { single { remoteConfig } })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MenuFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment.menuView as BaseCTAMenuViewImpl
    }

    @Test
    fun menuShowsTheCTAAdAndATapOpensTheProductList() {
        val (activity, menuView) = openMenu(ctaEnabled = true)
        val line = menuView.binding.ctaLayout.findViewById<View>(R.id.ctaLineText)
        line.performClick()
        assertEquals(ProductListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun ctaAdStaysOutWhenRemoteConfigTurnsItOff() {
        val (_, menuView) = openMenu(ctaEnabled = false)
        assertEquals(0, menuView.binding.ctaLayout.childCount)
        assertNull(menuView.binding.ctaLayout.findViewById<View>(R.id.ctaLineText))
    }
}
