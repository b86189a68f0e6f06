package sg.com.selsadex.platform.android.epaper.customreader

import com.valtalia.enews.reader.ReaderActivity

/**
 * The reader opened from the e-paper (PaperBoy): part 11's reader screen on the issue of the intent's
 * ReaderActivity.ISSUE_ID_KEY.
 */
class CustomReaderActivity : ReaderActivity()
