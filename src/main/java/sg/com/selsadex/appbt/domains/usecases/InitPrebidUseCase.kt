package sg.com.selsadex.appbt.domains.usecases

/** Starts the header-bidding SDK for the feed ads. */
interface InitPrebidUseCase {
    fun execute()
}
