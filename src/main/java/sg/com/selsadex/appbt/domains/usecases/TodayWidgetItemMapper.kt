package sg.com.selsadex.appbt.domains.usecases

import sg.com.selsadex.appbt.model.TodayWidgetItem
import sg.com.selsadex.network.model.TodayWidgetResponse

/** A today-widget row from the feed's item: its title, link and the enclosure's image. */
fun TodayWidgetResponse.toTodayWidgetItem() = TodayWidgetItem(title = title, link = link, imageUrl = enclosure.url)
