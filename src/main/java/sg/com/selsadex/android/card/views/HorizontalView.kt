/*
 * Inflates gambit_container_horizontal and sets its RecyclerView up as a non-reversed horizontal
 * list, so callers supply only an adapter; the title and footer getters look up their views by id
 * on each access.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * A feed row of cards that scrolls sideways, with an optional title and footer link.
 */
class HorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.gambit_container_horizontal, this)
        applyDefaultLayoutParam()
        // This must follow the inflate call, because the recyclerView getter finds the view by id
        // and would find no view before the layout exists.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    val recyclerView: RecyclerView
        get() = findViewById(R.id.recyclerView)

    val title: GambitTextView
        get() = findViewById(R.id.txtTitle)

    val footerLayout: View
        get() = findViewById(R.id.layoutFooter)

    val footer: GambitTextView
        get() = findViewById(R.id.txtFooter)

    val footerArrow: GambitImageView
        get() = findViewById(R.id.imgFooterArrow)

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }
}
