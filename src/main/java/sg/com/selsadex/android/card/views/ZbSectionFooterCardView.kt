/*
 * Section footer card that differs from its parent only in the layout resource it returns.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import sg.com.selsadex.android.card.R

class ZbSectionFooterCardView(context: Context) : SectionFooterCardView(context) {
    override fun getLayoutId(): Int {
        return R.layout.gambit_card_section_footer_zb
    }
}
