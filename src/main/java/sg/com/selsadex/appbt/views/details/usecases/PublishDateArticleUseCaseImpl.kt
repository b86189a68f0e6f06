/*
 * Formats a publish timestamp for the detail screen by delegating to DateUtil.timeAgoWithAMPM, as
 * a stateless singleton.
 */
package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.appbt.utils.DateUtil

object PublishDateArticleUseCaseImpl : PublishDateArticleUseCase {

    override fun getPublishFormattedDate(date: Long): String {
        return DateUtil.timeAgoWithAMPM(date)
    }
}
