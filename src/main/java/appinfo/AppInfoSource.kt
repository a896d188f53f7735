package appinfo

/**
 * The build facts that the network client sends with each request (user agent, app type).
 */
interface AppInfoSource {
    val appInfo: AppInfo

    val isDebuggable: Boolean
        get() = appInfo.isDebuggable
}

data class AppInfo(
    val versionName: String,
    val versionCode: Int,
    val userType: UserType,
    val isDebuggable: Boolean
)

/**
 * The kind of app calling the backend, sent in the X-TallaFen-App header.
 */
enum class UserType(val typeName: String) {
    Visitor("visitor")
}
