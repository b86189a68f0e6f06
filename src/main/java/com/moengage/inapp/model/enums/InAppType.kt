package com.moengage.inapp.model.enums

/**
 * Holds in-app type.
 */
enum class InAppType {
    /**
     * The native in-app.
     */
    NATIVE,

    /**
     * The HTML in-app.
     */
    HTML
}
