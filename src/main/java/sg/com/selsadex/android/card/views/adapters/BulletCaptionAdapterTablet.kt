/*
 * Shows the same bullet list but caps it at the first three strings, so five items give three
 * rows.
 */
package sg.com.selsadex.android.card.views.adapters

open class BulletCaptionAdapterTablet(items: List<String>) :
        BulletCaptionAdapter(items) {

    companion object {
        private const val LIMIT_DATA = 3
    }

    override fun getItemCount(): Int {
        return if (items.size > LIMIT_DATA) {
            LIMIT_DATA
        } else super.getItemCount()
    }
}
