/*
 * Places a card in a grid by moving its start, end and top ConstraintLayout guidelines and by
 * showing or hiding its top and end divider views, based on the card's row and column in
 * CardPosition and on the page number. Horizontal insets come from two dimension resources. A
 * start or end column gets marginUpdate on its outer edge and margin on its inner edge, while a
 * middle column gets margin on both sides. The top divider stays hidden for full rows and for the
 * starting row on page 1 or lower, and shows for other rows. provideGridLines and
 * provideTopPadding are independent: neither calls the other.
 */
package sg.com.selsadex.android.card.utils

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Guideline
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardPosition
import sg.com.selsadex.android.card.models.GridPosition

/**
 * Holds no state; every call reads its dimensions from the given context's resources.
 */
object GridLineProvider {

    /**
     * Method to apply the columns line margin using the guide lines provided
     * in the view xml
     * and compare the position model to match the positions required in the grid
     *
     * @param position
     * @param margin
     * @param marginUpdate
     * @param guidelineStart
     * @param guidelineEnd
     * @param lineDividerTop
     * @param lineDividerEnd
     */
    private fun applyColumnLines(
        position: CardPosition,
        margin: Int,
        marginUpdate: Int,
        guidelineStart: Guideline?,
        guidelineEnd: Guideline?,
        lineDividerTop: View?,
        lineDividerEnd: View?
    ) {

        // Shared rule for rows that show a top divider. The start and end columns use marginUpdate
        // on their outer guideline, and only COL_END hides the end divider. A column value that
        // matches none of these branches leaves the guidelines and dividers as they were.
        if (position.columnPosition == GridPosition.COL_START) {

            guidelineStart?.setGuidelineBegin(marginUpdate)
            guidelineEnd?.setGuidelineEnd(margin)

            lineDividerTop?.visibility = View.VISIBLE
            lineDividerEnd?.visibility = View.VISIBLE

        } else if (position.columnPosition == GridPosition.COL_DEFAULT) {

            guidelineEnd?.setGuidelineEnd(margin)
            guidelineStart?.setGuidelineBegin(margin)

            lineDividerTop?.visibility = View.VISIBLE
            lineDividerEnd?.visibility = View.VISIBLE

        } else if (position.columnPosition == GridPosition.COL_END) {

            guidelineEnd?.setGuidelineEnd(marginUpdate)
            guidelineStart?.setGuidelineBegin(margin)

            lineDividerTop?.visibility = View.VISIBLE
            lineDividerEnd?.visibility = View.GONE

        }
    }

    /**
     * Method to show and apply the grid lines for
     * the entire grid structure of the card like fragment
     * Front page  view
     *
     * @param context
     * @param page
     * @param position
     * @param guideLineStart
     * @param guideLineEnd
     * @param lineDividerTop
     * @param lineDividerEnd
     */
    fun provideGridLines(
        context: Context,
        page: Int,
        position: CardPosition,
        guideLineStart: Guideline?,
        guideLineEnd: Guideline?,
        lineDividerTop: View?,
        lineDividerEnd: View?
    ) {

        // getDimension returns pixels as a float and toInt truncates, so 16.8px becomes 16 before
        // it is passed to setGuidelineBegin or setGuidelineEnd.
        val margin =
            context.resources.getDimension(R.dimen.gambit_cardsize_margin).toInt()

        val marginUpdate =
            context.resources.getDimension(R.dimen.gambit_cardsize_margin_update).toInt()

        // Full rows hide the top divider in every column. They differ from other rows only in that
        // divider.
        if (position.rowPosition == GridPosition.ROW_FULL) {
            if (position.columnPosition == GridPosition.COL_START) {

                guideLineStart?.setGuidelineBegin(marginUpdate)
                guideLineEnd?.setGuidelineEnd(margin)
                lineDividerEnd?.visibility = View.VISIBLE
                lineDividerTop?.visibility = View.GONE
            } else if (position.columnPosition == GridPosition.COL_DEFAULT) {

                guideLineStart?.setGuidelineBegin(margin)
                guideLineEnd?.setGuidelineEnd(margin)
                lineDividerEnd?.visibility = View.VISIBLE
                lineDividerTop?.visibility = View.GONE

            } else if (position.columnPosition == GridPosition.COL_END) {
                // Last column: marginUpdate on the end edge, and both dividers hidden.
                guideLineEnd?.setGuidelineEnd(marginUpdate)
                guideLineStart?.setGuidelineBegin(margin)
                lineDividerTop?.visibility = View.GONE
                lineDividerEnd?.visibility = View.GONE
            }

        } else if (position.rowPosition == GridPosition.ROW_START) {

            // On later pages the first row is treated like an inner row and gets a top divider. On
            // page 1, or any lower value, it keeps the top divider hidden, just as ROW_FULL does.
            if (page > 1) {

                applyColumnLines(
                    position,
                    margin,
                    marginUpdate,
                    guideLineStart,
                    guideLineEnd,
                    lineDividerTop,
                    lineDividerEnd
                )

            } else {

                if (position.columnPosition == GridPosition.COL_START) {

                    guideLineStart?.setGuidelineBegin(marginUpdate)
                    guideLineEnd?.setGuidelineEnd(margin)
                    lineDividerEnd?.visibility = View.VISIBLE
                    lineDividerTop?.visibility = View.GONE

                } else if (position.columnPosition == GridPosition.COL_DEFAULT) {

                    guideLineEnd?.setGuidelineEnd(margin)
                    guideLineStart?.setGuidelineBegin(margin)
                    lineDividerEnd?.visibility = View.VISIBLE
                    lineDividerTop?.visibility = View.GONE

                } else if (position.columnPosition == GridPosition.COL_END) {

                    guideLineEnd?.setGuidelineEnd(marginUpdate)
                    guideLineStart?.setGuidelineBegin(margin)
                    lineDividerTop?.visibility = View.GONE
                    lineDividerEnd?.visibility = View.GONE

                }
            }

        } else if (position.rowPosition == GridPosition.ROW_DEFAULT) {

            applyColumnLines(
                position,
                margin,
                marginUpdate,
                guideLineStart,
                guideLineEnd,
                lineDividerTop,
                lineDividerEnd
            )

        } else if (position.rowPosition == GridPosition.ROW_END) {

            // These branches set the same values that applyColumnLines would, written out inline.
            if (position.columnPosition == GridPosition.COL_START) {

                guideLineStart?.setGuidelineBegin(marginUpdate)
                guideLineEnd?.setGuidelineEnd(margin)
                lineDividerTop?.visibility = View.VISIBLE
                lineDividerEnd?.visibility = View.VISIBLE

            } else if (position.columnPosition == GridPosition.COL_DEFAULT) {

                guideLineEnd?.setGuidelineEnd(margin)
                guideLineStart?.setGuidelineBegin(margin)
                lineDividerTop?.visibility = View.VISIBLE
                lineDividerEnd?.visibility = View.VISIBLE


            } else if (position.columnPosition == GridPosition.COL_END) {

                guideLineEnd?.setGuidelineEnd(marginUpdate)
                guideLineStart?.setGuidelineBegin(margin)
                lineDividerTop?.visibility = View.VISIBLE
                lineDividerEnd?.visibility = View.GONE

            }
        }
    }

    /**
     * Method to provide the top padding of every
     * grid view depending on the position provided in the
     * data of CardPosition
     * @param context
     * @param page
     * @param rowPosition
     * @param guideLineTop
     */
    fun provideTopPadding(
        context: Context,
        page: Int,
        rowPosition: GridPosition,
        guideLineTop: Guideline
    ) {

        val topPadding =
            context.resources.getDimension(R.dimen.gambit_cardsize_top_padding_default).toInt()

        val topPaddingUpdate =
            context.resources.getDimension(R.dimen.gambit_cardsize_top_padding_update).toInt()

        // Worked cases: ROW_START gets topPadding on page 1 and topPaddingUpdate on page 2.
        // ROW_DEFAULT and ROW_END always get topPaddingUpdate. Any other value, such as ROW_FULL,
        // falls through to topPadding.
        when (rowPosition) {

            GridPosition.ROW_START -> {
                if (page > 1) {
                    guideLineTop.setGuidelineBegin(topPaddingUpdate)
                } else {
                    guideLineTop.setGuidelineBegin(topPadding)
                }
            }
            GridPosition.ROW_DEFAULT,
            GridPosition.ROW_END -> {
                guideLineTop.setGuidelineBegin(topPaddingUpdate)
            }

            else -> {
                guideLineTop.setGuidelineBegin(topPadding)

            }
        }
    }
}
