package sg.com.selsadex.appbt.remoteprocess.purger.purger.usecase

import sg.com.selsadex.model.PurgerResult

/** Work that a purge result from the server asks the app to do. */
interface RemoteProcessUsecase {
    fun doWork(purgerResult: PurgerResult)
}
