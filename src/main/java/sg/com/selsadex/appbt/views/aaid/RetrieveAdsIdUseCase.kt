package sg.com.selsadex.appbt.views.aaid

/** The device's advertising id (the analytics SUID): [updateAdsId] reads it from the ads service and keeps it. */
interface RetrieveAdsIdUseCase {
    suspend fun updateAdsId()
    fun getAdsIdValue(): String
}
