package app.media.data

import app.user.User

/**
 * Both methods return a non-null User, per their declared types.
 */
interface DataSource {
    fun getPayload(): User
    fun getData(): User
}
