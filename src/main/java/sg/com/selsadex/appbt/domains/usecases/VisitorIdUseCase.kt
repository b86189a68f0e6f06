package sg.com.selsadex.appbt.domains.usecases

/** Tags crash and performance reports with the signed-in visitor's id, or clears it. */
interface VisitorIdUseCase {
    fun clearVisitorID()
    fun sendVisitorID(visitorID: String)
}
