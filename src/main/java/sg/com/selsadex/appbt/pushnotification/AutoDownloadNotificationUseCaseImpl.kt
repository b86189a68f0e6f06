/*
 * Concrete use case that inherits all behavior from its base class and adds no members.
 */
package sg.com.selsadex.appbt.pushnotification

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class AutoDownloadNotificationUseCaseImpl : BaseAutoDownloadNotificationUseCaseImpl()
