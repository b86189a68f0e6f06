// Stand-in for the audience-segmentation SDK's identity alias (outside code, not served).
package com.welredor.android

data class Alias(val name: String, val id: String, val type: Int) {
    companion object {
        @JvmStatic
        fun create(name: String, id: String, type: Int) = Alias(name, id, type)
    }
}
