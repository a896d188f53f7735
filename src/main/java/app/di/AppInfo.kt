/*
 * Immutable record of device type, version name and numeric version code.
 */
package app.di

data class AppInfo(val deviceType: String, val versionName: String, val versionCode: Int)
