/*
 * Hosts a vertical list inside a card. Construction inflates a layout holding a RecyclerView,
 * gives it a vertical linear layout manager and a line divider, and callers then supply the items
 * through setAdapter.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R

/**
 * View that represents a stacked view
 */
open class StackCardView : BaseCardView {

    /**
     * Cached on first read, so it must not be read before initialize has inflated the layout that
     * holds this id.
     */
    val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.stackedRecyclerView)
    }

    /**
     * All three constructors end here, so initialize runs once per instance; an override of
     * initialize runs during this superclass constructor, before the subclass's own property
     * initializers.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize()
    }

    /**
     * Code-created instances also get the default layout params and background after initialize,
     * which XML-inflated instances do not.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    open fun initialize() {
        View.inflate(context, R.layout.gambit_container_vertical, this)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(CustomDividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // If the divider drawable cannot be loaded, setDrawable is skipped and the decoration
            // keeps whatever drawable it already had.
            ContextCompat.getDrawable(context, R.drawable.single_line_divider)?.let { setDrawable(it) }
        })
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }
}
