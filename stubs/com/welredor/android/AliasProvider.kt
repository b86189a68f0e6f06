// Stand-in for the audience-segmentation SDK's alias provider base (outside code, not served): holds the
// current alias value of one alias name and the errors reported while finding it.
package com.welredor.android

abstract class AliasProvider(val name: String) {
    @Volatile
    var alias: String? = null
        private set

    val reportedErrors = mutableListOf<Throwable>()

    fun setAlias(id: String) {
        alias = id
    }

    fun clearAlias() {
        alias = null
    }

    fun reportError(throwable: Throwable) {
        reportedErrors.add(throwable)
    }
}
