package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases

import sg.com.selsadex.appbt.views.feed.models.FeedData

/**
 * Drops the feed rows whose articles were all shown by an earlier row (pages of a feed can repeat
 * articles). Rows without articles (titles, ads, widgets) are kept.
 */
class DeduplicateUsecase {
    fun deduplicate(list: List<FeedData>): List<FeedData> {
        val seen = hashSetOf<String>()
        return list.filter { feed ->
            val ids = feed.listItems.mapNotNull { it.articleData?.id?.takeIf(String::isNotEmpty) }
            val repeated = ids.isNotEmpty() && ids.all { it in seen }
            seen.addAll(ids)
            !repeated
        }
    }
}
