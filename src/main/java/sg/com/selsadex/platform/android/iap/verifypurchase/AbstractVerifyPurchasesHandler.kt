/*
 * Runs the shared steps of purchase verification and leaves the real check to a subclass.
 * verifyActivePurchases first fetches owned purchases through the query handler and then passes
 * them to verifyPurchases. That method applies a fixed order of steps: return early on an empty
 * list, validate the config, record config changes, apply the testing delay, force failure or
 * success, and finally call verifyPurchasesImpl. The last accepted config is kept between calls,
 * and onConfigChanged runs whenever a config that is not equal to it arrives.
 */
package sg.com.selsadex.platform.android.iap.verifypurchase

import kotlin.time.Duration
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult
import sg.com.selsadex.platform.android.iap.purchasequery.QueryPurchasesHandler

internal abstract class AbstractVerifyPurchasesHandler(
    private val logger: AndroidLogger,
    private val tag: String,
    private val queryHandler: QueryPurchasesHandler,
) : VerifyPurchasesHandler {

    /**
     * Starts at a default IAPConfig, so a first call whose config equals the default does not
     * trigger onConfigChanged.
     */
    private var config: IAPConfig = IAPConfig() // defaults

    override suspend fun verifyActivePurchases(
        iapConfig: IAPConfig,
        context: String?,
    ): VerifyPurchasesResult {
        val result = queryHandler.queryPurchases()
        return when (result) {
            is QueryPurchasesResult.Success -> {
                verifyPurchases(
                    purchases = result.purchases,
                    iapConfig = iapConfig,
                    context = context,
                )
            }

            is QueryPurchasesResult.Error -> {
                // A failed query is converted straight into a verification error, and
                // verifyPurchases is never reached.
                VerifyPurchasesResult.Error.from(result)
            }
        }
    }

    override suspend fun verifyPurchases(
        purchases: List<Purchase>,
        iapConfig: IAPConfig,
        context: String?,
    ): VerifyPurchasesResult {
        // An empty list succeeds before validation, so an invalid config goes unreported and
        // onConfigChanged does not run on this path.
        if (purchases.isEmpty()) {
            logger
                .withTag(tag)
                .info("No purchases to verify. Returning success with an empty list.")
            return VerifyPurchasesResult.VerifyPurchasesSuccess(
                verifiedPurchases = emptyList(),
            )
        }
        iapConfig.validate()?.let { validationError ->
            return VerifyPurchasesResult.Error(
                errorType = VerifyPurchasesResult.Error.ErrorType.InvalidConfig,
                errorMessage = validationError,
            )
        }
        if (config != iapConfig) {
            config = iapConfig
            onConfigChanged(iapConfig = config)
        }

        val options = iapConfig.testingConfig().options
        val delay = options.delay
        // A zero or negative delay skips the wait.
        if (delay > Duration.ZERO) {
            logger
                .withTag(tag)
                .debug("Simulating delay of $delay before verifying purchases.")
            kotlinx.coroutines.delay(delay)
        }
        // alwaysFail is checked before alwaysSucceed, so when both options are set the call fails.
        if (options.alwaysFail) {
            return VerifyPurchasesResult.Error(
                errorType = VerifyPurchasesResult.Error.ErrorType.DeveloperInitiated,
                errorMessage = "\n                        DeveloperTestingOptions to always fail verifications is enabled.\n                        ".singleLine(),
            )
        }
        if (options.alwaysSucceed) {
            // The input purchases come back unchecked, together with the testing simulatedData.
            return VerifyPurchasesResult.VerifyPurchasesSuccess(
                verifiedPurchases = purchases,
                simulatedData = options.simulatedData,
            )
        }
        return verifyPurchasesImpl(purchases, iapConfig, context)
    }

    /**
     * Runs only after the list is non-empty, the config is valid and no testing override has
     * returned.
     */
    abstract suspend fun verifyPurchasesImpl(
        purchases: List<Purchase>,
        iapConfig: IAPConfig,
        context: String?,
    ): VerifyPurchasesResult

    /**
     * Called with the new config before this same verification continues.
     */
    abstract fun onConfigChanged(iapConfig: IAPConfig)
}
