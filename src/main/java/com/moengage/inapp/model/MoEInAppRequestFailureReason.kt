/*
 * Lists the fixed reasons an in-app request can fail, each a singleton object that also counts as
 * a core request failure reason.
 */
package com.moengage.inapp.model

import com.moengage.core.model.MoERequestFailureReason

/**
 * Sealed, so a when over these reasons can be exhaustive without an else branch.
 */
sealed interface MoEInAppRequestFailureReason : MoERequestFailureReason {

    data object InvalidContext : MoEInAppRequestFailureReason
    data object InAppMetaFetchFailed : MoEInAppRequestFailureReason
    data object EvaluationFailed : MoEInAppRequestFailureReason
    data object CampaignNotFound : MoEInAppRequestFailureReason
    data object HtmlAssetLoadFailed : MoEInAppRequestFailureReason
    data object RenderFailed : MoEInAppRequestFailureReason
    data object AnotherCampaignActive : MoEInAppRequestFailureReason
    data object OrientationMismatch : MoEInAppRequestFailureReason
}
