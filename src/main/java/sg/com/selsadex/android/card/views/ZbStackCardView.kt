/*
 * Builds a card holding a title, a vertical list of rows separated by a single-line divider, and a
 * footer with an arrow, all taken from an inflated layout. The constructors chain down to the
 * three-argument one, which inflates the layout and sets up the list, and callers then supply the
 * rows through setAdapter. Each view getter looks its child up by id on every access instead of
 * holding a reference.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class ZbStackCardView : BaseCardView {
    /**
     * The three-argument constructor runs first, so the default layout params and background are
     * applied only when the view is built in code, not from XML.
     */
    constructor(context: Context) : this(context, null){
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.gambit_container_vertical_zb, this)
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the divider drawable resolves to null, the decoration keeps its own default divider.
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.gambit_single_line_divider)
        dividerDrawable?.let {
            itemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(itemDecoration)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    val title: GambitTextView
        get() = findViewById(R.id.txtTitle)


    val footer: GambitTextView
        get() = findViewById(R.id.txtFooter)

    val recyclerView: RecyclerView
        get() = findViewById(R.id.stackedRecyclerView)

    val footerArrow: GambitImageView
        get() = findViewById(R.id.arrowRight)


    val footerLayout: ConstraintLayout
        get() = findViewById(R.id.layoutFooter)

}
