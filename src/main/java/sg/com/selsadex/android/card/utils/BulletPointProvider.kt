package sg.com.selsadex.android.card.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.adapters.BulletCaptionAdapter
import sg.com.selsadex.android.card.views.adapters.BulletCaptionAdapterTablet
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * Fills the bullet RecyclerView or falls back to the plain description. The phone and tablet entry
 * points differ only in adapter class.
 */
object BulletPointProvider {

    /**
     * Method to provide the
     * bullet points to be used
     * in displaying captions and description
     * on card views
     *
     * @param data
     * @return ArrayList<String>
     */
    private fun createBulletPoints(data : CardData) : ArrayList<String> {
        val bulletPoints =  ArrayList<String>()

        if(data.bulletPoints.isNotEmpty()) {
            for (description in data.bulletPoints) {
                // Each point gets a bullet character and a space in front, e.g. "Price rises"
                // becomes "• Price rises".
                bulletPoints.add(String.format("\u2022 %s",description))
            }
        }

        return bulletPoints
    }

    /**
     * Method to bind bullet points
     * together with the description of the card data
     * @param bulletPointsRv
     * @param tvDescription
     * @param adapter
     * @param bulletPoints
     */
    private fun bindBulletPoints(
        bulletPointsRv: RecyclerView?,
        tvDescription: GambitTextView,
        adapter: RecyclerView.Adapter<*>,
        bulletPoints: ArrayList<String>
    ){

        // Without a RecyclerView nothing is changed, so the description keeps whatever visibility
        // it already had.
        if (bulletPointsRv!=null){
            // The list and the description are never shown together: any points hide the
            // description, and an empty list shows it instead.
            if (bulletPoints.isNotEmpty()) {
                // A new adapter is built on every call, so it is attached again and fully redrawn.
                bulletPointsRv.adapter = adapter
                adapter.notifyDataSetChanged()
                bulletPointsRv.visibility = View.VISIBLE
                tvDescription.visibility = View.GONE

            } else {
                bulletPointsRv.visibility = View.GONE
                tvDescription.visibility = View.VISIBLE

            }
        }
    }


    /**
     * Method to provide the bullet points on all views
     * other than tablet view
     * @param data
     * @param bulletPointsRv: RecyclerView (from your view)
     * @param tvDescription: TextView
     */
    fun provideBulletPoints(
        data : CardData,
        bulletPointsRv: RecyclerView?,
        tvDescription: GambitTextView
    ){
        val bulletPoints = createBulletPoints(data)
        bindBulletPoints(bulletPointsRv,tvDescription,BulletCaptionAdapter(bulletPoints),bulletPoints)
    }

    /**
     * Special handling of bullet points for tablet view
     * @param data
     * @param bulletPointsRv
     * @param tvDescription
     */
    fun provideBulletPointsTablet(
        data : CardData,
        bulletPointsRv: RecyclerView?,
        tvDescription: GambitTextView
    ){
        val bulletPoints = createBulletPoints(data)
        bindBulletPoints(bulletPointsRv,tvDescription,BulletCaptionAdapterTablet(bulletPoints),bulletPoints)
    }

}
