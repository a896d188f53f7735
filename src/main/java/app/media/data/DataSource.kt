package app.media.data

import app.user.User

/**
 * The signed-in user: getPayload gives null while none is stored, getData never does.
 */
interface DataSource {
    fun getPayload(): User?
    fun getData(): User
}
