/*
 * Rebuilds the story-thread list from packages, with one labelled row per package in list order.
 */
package sg.com.selsadex.appbt.views.details.usecases

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.network.model.Package
import sg.com.selsadex.appbt.views.details.fragments.DisplayViewProvider

abstract class BaseStoryThreadHandler(val displayViewProvider: DisplayViewProvider) {

    fun inflateStoryThread(list: List<Package>) {

        // Old rows are removed first so repeated calls replace the rows rather than append to
        // them.
        displayViewProvider.storyThreadLayout?.removeAllViews()
        val storyThreadContext = displayViewProvider.storyThreadLayout?.context

        // The layout is made visible only once a row is added; an empty list clears it but leaves
        // its visibility as it was.
        list.forEach { thread ->
            val threadView =
                LayoutInflater.from(storyThreadContext).inflate(R.layout.item_story_thread, null)
            threadView.findViewById<AppCompatTextView>(R.id.storyThreadLabel).text = thread.name
            displayViewProvider.storyThreadLayout?.addView(threadView)
            displayViewProvider.storyThreadLayout?.visibility = View.VISIBLE
        }
    }
}
