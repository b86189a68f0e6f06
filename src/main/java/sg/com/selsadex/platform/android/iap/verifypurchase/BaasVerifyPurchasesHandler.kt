package sg.com.selsadex.platform.android.iap.verifypurchase

import android.content.Context
import java.io.IOException
import retrofit2.HttpException
import sg.com.selsadex.platform.android.commonutil.androidbuild.DeviceAndroidBuild
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.api.baas.BaasService
import sg.com.selsadex.platform.android.iap.api.baas.BaasServiceClient
import sg.com.selsadex.platform.android.iap.api.baas.BaasVerifyPurchaseRequest
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult
import sg.com.selsadex.platform.android.iap.purchasequery.QueryPurchasesHandler

/**
 * Verifies each purchase with the subscription backend (BAAS). A purchase counts as verified only
 * when the backend answers 200; any other answer fails the whole verification.
 */
internal class BaasVerifyPurchasesHandler(
    private val context: Context,
    private val logger: AndroidLogger,
    private val tag: String,
    queryHandler: QueryPurchasesHandler,
    private val serviceClient: BaasServiceClient,
    private val build: DeviceAndroidBuild,
) : AbstractVerifyPurchasesHandler(logger, tag, queryHandler) {
    private var service: BaasService? = null

    override fun onConfigChanged(iapConfig: IAPConfig) {
        service = serviceClient.createService(iapConfig.baseUrl, iapConfig.buildType == IAPConfig.BuildType.DEBUG)
    }

    override suspend fun verifyPurchasesImpl(
        purchases: List<Purchase>,
        iapConfig: IAPConfig,
        context: String?,
    ): VerifyPurchasesResult {
        val service = service ?: serviceClient.createService(iapConfig.baseUrl, false).also { service = it }
        for (purchase in purchases) {
            val request = BaasVerifyPurchaseRequest.fromCreationParameters(
                this.context,
                BaasVerifyPurchaseRequest.Companion.CreationParameters(
                    deviceId = iapConfig.deviceId,
                    serviceCode = iapConfig.serviceCode,
                    appName = iapConfig.appName,
                    purchase = purchase,
                ),
                build,
            )
            try {
                val response = service.verifyPurchase(iapConfig.apiKey, request)
                val body = response.body()
                if (!response.isSuccessful || body == null || body.code != HTTP_OK) {
                    logger.withTag(tag).error("Purchase ${purchase.productId} not verified: ${response.code()} ${body?.message}")
                    return VerifyPurchasesResult.Error(
                        errorType = VerifyPurchasesResult.Error.ErrorType.ServerError,
                        errorMessage = body?.message?.takeIf { it.isNotEmpty() } ?: "Verification refused (${response.code()})",
                    )
                }
            } catch (e: IOException) {
                return VerifyPurchasesResult.Error(VerifyPurchasesResult.Error.ErrorType.NetworkError, e.message ?: "Network error")
            } catch (e: HttpException) {
                return VerifyPurchasesResult.Error(VerifyPurchasesResult.Error.ErrorType.ServerError, e.message())
            }
        }
        return VerifyPurchasesResult.VerifyPurchasesSuccess(verifiedPurchases = purchases)
    }

    private companion object {
        const val HTTP_OK = 200
    }
}
