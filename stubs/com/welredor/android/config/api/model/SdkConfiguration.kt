// Stand-in for the audience-segmentation SDK's remote configuration model (outside code, not served): only the
// parts the copied code reads; the nested classes are those its generated Moshi adapters build.
package com.welredor.android.config.api.model

import com.squareup.moshi.JsonClass

data class SdkConfiguration(
    val coreEngineAbTest: CoreEngineAbTest = CoreEngineAbTest(),
    val classificationModels: ClassificationModels = ClassificationModels(),
    val contextual: Contextual = Contextual(),
    val errorQuotaPeriodInSeconds: Long = 0L,
    val errorQuotaLimit: Int = 0,
    val jitterTimeInSeconds: Long = 0L
) {
    @JsonClass(generateAdapter = true)
    data class CoreEngineAbTest(val version: String = "", val percentage: Int = 0)

    @JsonClass(generateAdapter = true)
    data class ClassificationModels(val isEnabled: Boolean = false, val debounceMs: Long = 0L)

    @JsonClass(generateAdapter = true)
    data class Contextual(val segmentationEnabled: Boolean = false, val enrichmentEnabled: Boolean = false)
}
