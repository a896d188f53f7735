package app.permission

/** The runtime permissions the conversation asks for and explains when they are denied. */
enum class PermissionType {
    AUDIO,
    CAMERA,
    EXTERNAL_STORAGE
}
