package sg.com.selsadex.appbt.views.details.usecases

/** Formats an article's publish time for display. */
interface PublishDateArticleUseCase {
    fun getPublishFormattedDate(date: Long): String
}
