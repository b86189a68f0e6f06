/*
 * Starts Prebid through PrebidManager with the context, account id and host given at construction,
 * each time execute runs.
 */
package sg.com.selsadex.appbt.domains.usecases

import android.content.Context
import sg.com.selsadex.moduleads.PrebidManager

class InitPrebidUseCaseImpl(private val context: Context, private val accountId: String, private val host: String) : InitPrebidUseCase {

    override fun execute() {
        PrebidManager.init(context, accountId, host);
    }
}
