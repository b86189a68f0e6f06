// Stand-in for com.moengage.core.model.IntegrationPartner (vendor SDK, not served).
package com.moengage.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class IntegrationPartner(val value: String) { SEGMENT("segment"), M_PARTICLE("mparticle") }
