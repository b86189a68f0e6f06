package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.model

/** One campaign of the widget: header, disclaimer and its products. */
data class WidgetUiModel(
    val id: String,
    val title: String,
    val subtitle: String,
    val products: List<Product>,
)
