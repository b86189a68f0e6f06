package sg.com.selsadex.platform.android.commonutil.uniqueidgen

/**
 * Exception thrown when ad-tracking of the devices is limited.
 *
 * @param adTrackingService The ad tracking services which threw the exception
 *
 * @see [UniqueIdGenerator.adsScoped] - Method may throw this exception
 */
public class AdTrackingLimitedException(
    public val adTrackingService: AdTrackingService,
    message: String,
) : IllegalStateException(message) {

    /**
     * Names the provider that reported ad-tracking as limited.
     */
    public enum class AdTrackingService {
        GOOGLE_PLAY_SERVICES,
        HUAWEI_MOBILE_SERVICES,
    }
}
