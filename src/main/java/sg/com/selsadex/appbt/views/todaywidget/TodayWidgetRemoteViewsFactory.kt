/*
 * Supplies the rows of the widget's list. onDataSetChanged runs when the provider marks the data
 * stale and loads items through GetTodayWidgetUseCase into a list kept between loads. getCount and
 * getViewAt then read that list, and each row gets a title, a tap intent and an image loaded
 * synchronously.
 */
package sg.com.selsadex.appbt.views.todaywidget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.AnalyticManager
import sg.com.selsadex.appbt.domains.usecases.GetTodayWidgetUseCase
import sg.com.selsadex.appbt.model.TodayWidgetItem
import sg.com.selsadex.appbt.utils.isNetworkAvailable
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import timber.log.Timber

class TodayWidgetRemoteViewsFactory(val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory, KoinComponent {

    /**
     * Only onDataSetChanged fills this list, and the view methods read it.
     */
    private val items = ArrayList<TodayWidgetItem>()

    private val useCase by inject<GetTodayWidgetUseCase>()

    override fun onCreate() = Unit

    override fun getViewAt(position: Int) = RemoteViews(context.packageName, R.layout.item_today_widget).apply {
        // A position outside the list gets the bare layout instead of throwing.
        if (position in items.indices) {
            val item = items[position]
            setTextViewText(R.id.tvItemTitleWidget, item.title)

            val from = AnalyticManager.FROM.WIDGET.value
            val intent = MainActivity.getIntent(context, item.link, from)
            setOnClickFillInIntent(R.id.llItemContainerWidget, intent)

            if (item.imageUrl.isNotEmpty()) {
                try {
                    // The blocking get() works here because RemoteViewsFactory methods run on a
                    // binder thread, not the main thread; a failed load falls back to the default
                    // icon.
                    val bmp = Glide.with(context)
                        .asBitmap()
                        .load(item.imageUrl)
                        .submit()
                        .get()
                    setImageViewBitmap(R.id.ivItemImageWidget, bmp)
                } catch (exception: Exception) {
                    Timber.e(exception)
                    setImageViewResource(R.id.ivItemImageWidget, R.drawable.ic_home_active)
                }
            } else {
                setImageViewResource(R.id.ivItemImageWidget, R.drawable.ic_home_active)
            }
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount() = 1

    override fun getCount() = items.size

    /**
     * Ids are positions, so a row's id follows its index rather than its item.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun hasStableIds() = true

    override fun onDataSetChanged() {
        try {
            // When offline, the load is skipped and the old items stay.
            if (context.isNetworkAvailable()) {
                // Takes only the first emission, blocking until it arrives.
                val list = useCase.execute().blockingFirst()
                items.clear()
                items.addAll(list)
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            // On failure the previously loaded items are kept
        }
    }

    override fun onDestroy() = Unit
}
