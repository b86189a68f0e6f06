package sg.com.selsadex.appbt.views.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.search.listeners.OnViewListener
import sg.com.selsadex.download.utils.CoroutineContextProvider

/**
 * Debounces typing: each non-empty edit cancels the pending search and schedules a new one, so
 * only text left unchanged for one second reaches textSearched.
 */
class SearchTextWatcher(private val rootView: View?) : TextWatcher {
    private var job: Job? = null

    private var listener: OnViewListener? = null

    fun setState(state: SearchView.State) {
        // No-op
    }

    fun setViewListener(listener: OnViewListener) {
        this.listener = listener
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            if (s.isEmpty()) {
                job?.cancel()
                listener?.clearAutoComplete()
            } else {
                job?.cancel()
                job = CoroutineScope(CoroutineContextProvider().io).launch {
                    // Fires the keyword change callback
                    delay(1000L)
                    // s is read after the delay, on the main thread that edits it, so the listener
                    // gets the text as it is then, not as it was when this edit happened.
                    withContext(CoroutineContextProvider().main) { listener?.textSearched(s.toString()) }
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Blank text, including whitespace only, hides the cancel button; any other text shows it.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        if (rootView != null && text != null) {
            rootView.findViewById<AppCompatImageButton>(R.id.btnCancel).visibility =
                if (text.isBlank()) View.GONE else View.VISIBLE
        }
    }
}
