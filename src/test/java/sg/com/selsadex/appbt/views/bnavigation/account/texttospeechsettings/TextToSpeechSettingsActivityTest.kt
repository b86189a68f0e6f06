package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import android.os.Looper
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase

/**
 * The text-to-speech settings screen as the app starts it: its speed row shows the stored rate,
 * and moving the slider stores the new rate.
 */
@RunWith(RobolectricTestRunner::class)
class TextToSpeechSettingsActivityTest {

    @Test
    fun sliderStoresTheSpeechRate() {
        GlobalContext.get().get<AccountSettingsUseCase>().textToSpeechValue = 0.75f
        val activity = Robolectric.buildActivity(TextToSpeechSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        val seekBar = list.getChildAt(0).findViewById<AppCompatSeekBar>(R.id.seekBar)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(1, seekBar.progress)

        seekBar.progress = 4

        assertEquals(1.5f, GlobalContext.get().get<AccountRepo>().getFloatValue("text_to_speech_settings", 1f))
    }

    @Test
    fun aRecreatedScreenShowsTheRateJustSet() {
        GlobalContext.get().get<AccountSettingsUseCase>().textToSpeechValue = 0.75f
        val controller = Robolectric.buildActivity(TextToSpeechSettingsActivity::class.java).setup()
        fun seekBar(): AppCompatSeekBar {
            val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            return list.getChildAt(0).findViewById(R.id.seekBar)
        }
        seekBar().progress = 4

        // Turning the device keeps the view model and its list; the slider shows the rate just set.
        controller.recreate()
        assertEquals(4, seekBar().progress)
    }
}
