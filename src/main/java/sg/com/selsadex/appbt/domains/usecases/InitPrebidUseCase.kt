package sg.com.selsadex.appbt.domains.usecases

/** Sets up the header-bidding SDK once, at the app's start. */
interface InitPrebidUseCase {
    fun execute()
}
