package sg.com.selsadex.appbt.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import sg.com.selsadex.appbt.views.feedback.FeedbackObserver

/** The app's screens other than the launcher; their views come from Koin (`getKoinScope()`). */
abstract class BaseActivity : AppCompatActivity() {

    /** Commands from the screen's views, carried out by [FeedbackObserver] while the screen lives. */
    val lifecycleCommand = MutableLiveData<BaseLifecycleCommand>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleCommand.observe(this, FeedbackObserver(this))
    }
}
