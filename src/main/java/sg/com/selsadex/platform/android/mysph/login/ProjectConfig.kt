package sg.com.selsadex.platform.android.mysph.login

/** The app's identity at the login service. */
data class ProjectConfig(
    val serviceCode: String,
    val appPackageId: String,
    val redirectUrl: String,
    val projectId: String = "",
)
