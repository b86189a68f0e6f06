// Stand-in for the audience-segmentation SDK's platform names (outside code, not served).
package com.welredor.android.context

enum class Platform {
    ANDROID
}
