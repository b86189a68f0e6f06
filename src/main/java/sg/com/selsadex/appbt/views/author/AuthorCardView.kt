/*
 * Author card view that adds nothing to BaseAuthorCardView.
 */
package sg.com.selsadex.appbt.views.author

import android.content.Context
import sg.com.selsadex.android.card.views.BaseAuthorCardView

class AuthorCardView(context: Context) : BaseAuthorCardView(context)
