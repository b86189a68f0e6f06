package sg.com.selsadex.platform.android.epaper.customreader

import android.os.Bundle
import com.valtalia.enews.reader.ReaderActivity
import unnamed.ReaderOnboardingView

/**
 * The reader opened from the e-paper (PaperBoy): the reader screen on the issue of the intent's
 * ReaderActivity.ISSUE_ID_KEY, with its onboarding overlay and download cards bound
 * ([ReaderOnboardingView], in the locale of the intent's publication).
 */
class CustomReaderActivity : ReaderActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isFinishing) {
            ReaderOnboardingView(this, intent.getStringExtra("sg.com.selsadex.epaper.EXTRA_PUBLICATION").orEmpty()).bindViews()
        }
    }
}
