package sg.com.selsadex.platform.android.iaplinker.linkflow

import sg.com.selsadex.platform.android.iap.api.idpf.IdpfVerifyPurchaseData
import sg.com.selsadex.platform.android.iap.core.IdpfPromptType
import sg.com.selsadex.platform.android.iap.core.Purchase

/**
 * The link flow's input from the backend's verification data; the JWT the backend returned wins,
 * else [fallbackJwt]. Without data (BAAS route) no prompt is asked for.
 */
internal fun IdpfVerifyPurchaseData?.toLinkFlowParameters(
    fallbackJwt: String?,
    verifiedPurchases: List<Purchase>,
) = LinkFlow.LinkFlowParameters(
    this?.token?.takeIf { it.isNotEmpty() } ?: fallbackJwt ?: "",
    this?.aoVisitorId.orEmpty(),
    this?.userType.orEmpty(),
    this?.visitorCategory.orEmpty(),
    this?.serviceFlags.orEmpty(),
    this?.providerType.orEmpty(),
    this?.subscriberType ?: 0,
    IdpfPromptType.from(this?.prompt),
    verifiedPurchases,
)
