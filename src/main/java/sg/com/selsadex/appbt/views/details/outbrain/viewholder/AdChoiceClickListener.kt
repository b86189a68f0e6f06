package sg.com.selsadex.appbt.views.details.outbrain.viewholder

/** Told which recommendation's ad-choice icon was tapped. */
interface AdChoiceClickListener {
    fun onAdChoiceClick(position: Int)
}
