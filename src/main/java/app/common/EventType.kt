package app.common

/**
 * Events posted on EventBus. type is the constant's name.
 */
enum class EventType {
    VIP_REFRESH,
    RESTORE_SUCCESS,
    RESTORE_ERROR,
    RESTORE_TIME,
    BACKUP_TIME,
    BACKUP_DELETE,
    SAVE_SUCCESS;

    val type: String get() = name
}
