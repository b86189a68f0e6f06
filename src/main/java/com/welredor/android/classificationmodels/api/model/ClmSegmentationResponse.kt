package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonClass

/**
 * A single segmentation response
 */
@JsonClass(generateAdapter = true)
internal data class ClmSegmentationResponse(
    val cohorts: List<String>,
    val gam: List<String>,
    val xandrSsp: List<String>
)
