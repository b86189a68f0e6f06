/*
 * Turns the feed repository's today-widget stream into TodayWidgetItem lists, converting each
 * element with toTodayWidgetItem.
 */
package sg.com.selsadex.appbt.domains.usecases

import io.reactivex.Observable
import sg.com.selsadex.appbt.data.db.repo.feed.BaseFeedRepoImpl
import sg.com.selsadex.appbt.model.TodayWidgetItem

class GetTodayWidgetUseCase(private val feedRepo: BaseFeedRepoImpl) {

    fun execute(): Observable<List<TodayWidgetItem>> {
        return feedRepo.getTodayWidget().map { widgets -> widgets.map { it.toTodayWidgetItem() } }
    }
}
