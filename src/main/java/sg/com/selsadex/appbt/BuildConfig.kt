package sg.com.selsadex.appbt

/** The build's flags (the Android Gradle plugin would generate this class): a release build. */
object BuildConfig {
    const val IS_DEV = false
    const val IS_BETA = false
}
