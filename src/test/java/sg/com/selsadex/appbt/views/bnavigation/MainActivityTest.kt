package sg.com.selsadex.appbt.views.bnavigation

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aLinkMarkedForTheBrowserOpensOutsideTheApp() {
        val intent = MainActivity.getIntent(ApplicationProvider.getApplicationContext(), "https://api.example/article/1", "push")
            .putExtra(MainActivity.KEY_LAUNCH_IN_BROWSER, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("/article/1", opened.data?.path)
        assertEquals(ProductConfig.customTabClientValue, opened.data?.getQueryParameter(ProductConfig.customTabClientKey))
    }

    @Test
    fun theViewModelShowsAndHidesTheBottomNavigation() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        val viewModel = activity.getViewModel<MainActivityViewModel>()
        viewModel.isBottomNavViewLiveData.value = true
        assertEquals(View.VISIBLE, bottomNav.visibility)
        viewModel.isBottomNavViewLiveData.value = false
        assertEquals(View.GONE, bottomNav.visibility)
    }
}
