package sg.com.selsadex.appbt.views.bnavigation.home

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** Base of the feed lists' dividers; the subclasses draw their lines over the cards. */
open class HomeRecyclerViewLineDividerImpl(context: Context) : RecyclerView.ItemDecoration()
