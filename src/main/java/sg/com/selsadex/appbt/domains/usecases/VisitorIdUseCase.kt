package sg.com.selsadex.appbt.domains.usecases

/** Hands the visitor id to the crash and monitoring tools, or clears it. */
interface VisitorIdUseCase {
    fun clearVisitorID()
    fun sendVisitorID(visitorID: String)
}
