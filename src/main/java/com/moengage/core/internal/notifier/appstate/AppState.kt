/*
 * Two values marking whether the app is in the foreground or the background.
 */
package com.moengage.core.internal.notifier.appstate

internal enum class AppState {
    APP_FOREGROUND,
    APP_BACKGROUND
}
