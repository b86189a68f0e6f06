/*
 * Reuses the regular article card and points its end and top divider lines at the lineEnd and
 * lineTop views of its layout.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.R

class ZbStandardMediumCardView(context: Context): ZbRegularArticleCardView(context){
    override val lineDividerEnd: View?
        get() = findViewById(R.id.lineEnd)
    override val lineDividerTop: View?
        get() = findViewById(R.id.lineTop)
}
