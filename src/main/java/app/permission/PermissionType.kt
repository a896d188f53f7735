package app.permission

/**
 * The permission a screen asked for and was refused; each has its own explanation dialog.
 */
enum class PermissionType {
    AUDIO,
    CAMERA,
    EXTERNAL_STORAGE
}
