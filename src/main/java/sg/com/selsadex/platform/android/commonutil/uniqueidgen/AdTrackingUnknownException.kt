package sg.com.selsadex.platform.android.commonutil.uniqueidgen

/**
 * Exception thrown in case of a bug in the implementation of getting Ad Tracking id,
 * and the library needs update.
 *
 * @see [UniqueIdGenerator.adsScoped] - Method may throw this exception
 */
public class AdTrackingUnknownException(message: String) : IllegalStateException(message)
