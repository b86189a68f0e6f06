// Stand-in for the audience-segmentation SDK's API-call metric names (outside code, not served).
package com.welredor.android.metrics

enum class ApiFunction {
    ADD_REACTION_SEGMENTS
}
