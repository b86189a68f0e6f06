package sg.com.selsadex.platform.android.iap.verifypurchase

import java.io.IOException
import retrofit2.HttpException
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.api.idpf.IdpfService
import sg.com.selsadex.platform.android.iap.api.idpf.IdpfServiceClient
import sg.com.selsadex.platform.android.iap.api.idpf.IdpfVerifyPurchaseRequest
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult
import sg.com.selsadex.platform.android.iap.purchasequery.QueryPurchasesHandler

/**
 * Verifies purchases with the identity platform (IDPF) for the signed-in user whose JWT is the
 * verification context. Only purchases the platform reports with status 200 are verified.
 */
internal class IdpfVerifyPurchasesHandler(
    private val logger: AndroidLogger,
    private val tag: String,
    queryHandler: QueryPurchasesHandler,
    private val serviceClient: IdpfServiceClient,
) : AbstractVerifyPurchasesHandler(logger, tag, queryHandler) {
    private var service: IdpfService? = null

    override fun onConfigChanged(iapConfig: IAPConfig) {
        service = serviceClient.createService(iapConfig.baseUrl, iapConfig.buildType == IAPConfig.BuildType.DEBUG)
    }

    override suspend fun verifyPurchasesImpl(
        purchases: List<Purchase>,
        iapConfig: IAPConfig,
        context: String?,
    ): VerifyPurchasesResult {
        val service = service ?: serviceClient.createService(iapConfig.baseUrl, false).also { service = it }
        val request = IdpfVerifyPurchaseRequest.create(
            IdpfVerifyPurchaseRequest.Companion.CreationParameters(
                deviceId = iapConfig.deviceId,
                serviceCode = iapConfig.serviceCode,
                forceLink = false,
                purchases = purchases,
            )
        )
        return try {
            val response = service.verifyPurchase(context.orEmpty(), iapConfig.apiKey, request)
            val data = response.body()?.data
            if (!response.isSuccessful || data == null) {
                VerifyPurchasesResult.Error(
                    VerifyPurchasesResult.Error.ErrorType.ServerError,
                    response.body()?.message?.takeIf { it.isNotEmpty() } ?: "Verification refused (${response.code()})",
                )
            } else {
                val verifiedTokens = data.iapStatus.filter { it.statusCode == HTTP_OK }.map { it.purchaseToken }.toSet()
                val verified = purchases.filter { it.purchaseToken in verifiedTokens }
                if (verified.isEmpty()) {
                    VerifyPurchasesResult.Error(VerifyPurchasesResult.Error.ErrorType.ServerError, "No purchase was verified.")
                } else {
                    VerifyPurchasesResult.VerifyPurchasesSuccess(verifiedPurchases = verified, linkData = data)
                }
            }
        } catch (e: IOException) {
            logger.withTag(tag).error("Verification failed: ${e.message}")
            VerifyPurchasesResult.Error(VerifyPurchasesResult.Error.ErrorType.NetworkError, e.message ?: "Network error")
        } catch (e: HttpException) {
            VerifyPurchasesResult.Error(VerifyPurchasesResult.Error.ErrorType.ServerError, e.message())
        }
    }

    private companion object {
        const val HTTP_OK = 200
    }
}
