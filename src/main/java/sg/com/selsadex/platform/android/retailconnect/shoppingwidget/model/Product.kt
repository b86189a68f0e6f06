package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.model

/** A recommended product as the widget shows it; [url] is the deal's shop link, [cta] its button label. */
data class Product(
    val name: String,
    val brand: String,
    val imageUrl: String?,
    val hasBadge: Boolean,
    val badgeText: String?,
    val price: String,
    val originalPrice: String,
    val discountLabel: String?,
    val url: String?,
    val cta: String,
)
