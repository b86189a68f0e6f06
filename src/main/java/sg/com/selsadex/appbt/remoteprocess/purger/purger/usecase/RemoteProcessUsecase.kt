package sg.com.selsadex.appbt.remoteprocess.purger.purger.usecase

import sg.com.selsadex.model.PurgerResult

/** Work done in the app's process on what a purge run removed. */
interface RemoteProcessUsecase {
    fun doWork(purgerResult: PurgerResult)
}
