/*
 * Holds the cohort strings a segmentation request sends, serialized by Moshi.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ClmSegmentationRequest(
    val cohorts: List<String>
)
