/*
 * Decides which autoplay video cards in a RecyclerView should play or be muted, and stops or
 * releases them, based on how much of each card is on screen. getVisiblePercentage compares a
 * child's on-screen height with its full height. getVideoPositionsForAutoPlay scans adapter
 * positions, keeps the first two autoplay cards as candidates, gives playback to the more visible
 * one and marks all later cards false. The stop and release helpers act only on BaseCardViewHolder
 * instances whose isAutoplayView returns true.
 */
package sg.com.selsadex.appbt.views.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.floor
import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCardViewHolder

class FeedVisibleVideoViewsHandler {

    /**
     * To calculate the percentage of visibility of a view based on given {@param RecyclerView} instance and {@param position}
     * @return Int: Visible percentage of the given view , zero means not visible
     */
    fun getVisiblePercentage(view: RecyclerView, position: Int): Int {
        (view.layoutManager as? LinearLayoutManager)?.let {
            // getChildAt indexes attached children, so the first visible position is subtracted.
            // For example, position 7 with first visible 5 reads child 2, and an index outside the
            // attached children gives null.
            val childView = view.getChildAt(position - it.findFirstVisibleItemPosition())
                ?: return NOT_VISIBLE
            val rect = Rect()
            // Hidden children count as zero height, which also avoids dividing by zero below.
            val viewHeight = if (childView.visibility == View.VISIBLE) childView.height else 0
            if (viewHeight == 0) {
                return NOT_VISIBLE
            }
            // rect receives the on-screen part of the child. For example, a 300 px card with 150
            // px showing gives floor(150 / 300 * 100) = 50.
            childView.getGlobalVisibleRect(rect)
            return if (rect.height() > 0) {
                (floor(rect.height().toDouble() / viewHeight * 100)).toInt()
            } else NOT_VISIBLE
        }
        // Layouts other than LinearLayoutManager always report not visible.
        return NOT_VISIBLE
    }

    fun stopVideoView(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is BaseCardViewHolder && viewHolder.isAutoplayView()) {
            viewHolder.updateVisibleAutoplayVideoView(false, VideoAudioSettingOption.MUTE_VOLUME)
        }
    }

    fun disposeVideoView(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is BaseCardViewHolder && viewHolder.isAutoplayView()) {
            viewHolder.dispose()
        }
    }

    /**
     * The range is inclusive, and positions without a bound view holder are skipped.
     */
    fun stopAllVisibleVideos(start: Int, end: Int, recyclerView: RecyclerView) {
        for (i in start..end) {
            val vh = recyclerView.findViewHolderForAdapterPosition(i)
            vh?.let { stopVideoView(vh) }
        }
    }

    fun disposeVideoViews(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val start =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val end =
                (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            for (i in start..end) {
                val vh = recyclerView.findViewHolderForAdapterPosition(i)
                vh?.let { disposeVideoView(vh) }
            }
        }
    }

    fun getVideoPositionsForAutoPlay(
        start: Int,
        end: Int,
        recyclerView: RecyclerView
    ): Map<Int, Boolean>? {
        // A value of -1 means no candidate has been found yet.
        var playPosition = -1
        var mutePosition = -1
        var countVideos = 0

        val playMuteVideoPositions = mutableMapOf<Int, Boolean>()
        for (i in start..end) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)

            viewHolder?.let {
                if (it is BaseCardViewHolder && it.isAutoplayView()) {
                    // The first autoplay card becomes the play candidate and the second the mute
                    // candidate. Later cards are set to false straight away and never compete for
                    // playback.
                    when (countVideos) {
                        0 -> {
                            playPosition = i
                            countVideos++
                        }
                        1 -> {
                            mutePosition = i
                            countVideos++
                        }
                        else -> {
                            playMuteVideoPositions[i] = false
                        }
                    }
                }
            }
        }

        // Returns null when the range holds no autoplay card.
        if (playPosition >= 0 || mutePosition >= 0) {
            if (playPosition > -1 && mutePosition > -1 && playPosition != mutePosition) {
                val firstVisibility = getVisiblePercentage(recyclerView, playPosition)
                val secondVisibility = getVisiblePercentage(recyclerView, mutePosition)
                // Both playPositionVisibility and mutePositionVisibility are invisible, don't play video
                if (firstVisibility == NOT_VISIBLE && secondVisibility == NOT_VISIBLE) {
                    return null
                }
                // Ties go to the earlier card. For example, 40% against 70% plays the second card
                // and mutes the first.
                if (firstVisibility > secondVisibility || firstVisibility == secondVisibility) {
                    playMuteVideoPositions[playPosition] = true
                    playMuteVideoPositions[mutePosition] = false
                } else {
                    playMuteVideoPositions[playPosition] = false
                    playMuteVideoPositions[mutePosition] = true
                }
            } else {
                // A single candidate is marked to play without any visibility check.
                if (playPosition > -1) {
                    playMuteVideoPositions[playPosition] = true
                }
                if (mutePosition > -1) {
                    playMuteVideoPositions[mutePosition] = false
                }
            }
            return playMuteVideoPositions
        }
        return null
    }

    companion object {
        /**
         * A visibility of zero percent doubles as the not-visible result.
         */
        private const val NOT_VISIBLE = 0
    }
}
