package sg.com.selsadex.appbt.views.details.outbrain

/** The row types of the recommendation list; the adapter uses the ordinal as its view type. */
enum class OBCardType {
    DEFAULT, HEADER, ITEM, ITEM_IMAGE;

    fun toInt(): Int = ordinal

    companion object {
        fun toType(value: Int): OBCardType = values().getOrElse(value) { DEFAULT }
    }
}
