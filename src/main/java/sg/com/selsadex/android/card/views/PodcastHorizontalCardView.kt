/*
 * Hosts a horizontal row of podcast items: the constructor inflates the container layout and sets
 * up its RecyclerView with a horizontal LinearLayoutManager and a podcast item decoration. Callers
 * supply the items through setAdapter and can reach the title and see-all labels through the
 * properties.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.views.components.GambitTextView

class PodcastHorizontalCardView : BaseView {
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.gambit_container_horizontal_podcast, this)
        // Set up once in the constructor, because the layout must be inflated before the
        // RecyclerView can be found.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(PodcastRecyclerViewItemDecoration())
    }

    /**
     * Items appear only after an adapter is set here, since the constructor attaches none.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    val recyclerView: RecyclerView
        get() = findViewById(R.id.recyclerView)

    val seeAllTextView: GambitTextView
        get() = findViewById(R.id.textViewSeeAll)

    val title: GambitTextView
        get() = findViewById(R.id.txtTitle)
}
