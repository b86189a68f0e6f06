// Stand-in for the audience-segmentation SDK's host-application record of an error (outside code, not served).
package com.welredor.android.internal.errorreporting.db.model

internal data class HostApp(val name: String?, val version: String?)
