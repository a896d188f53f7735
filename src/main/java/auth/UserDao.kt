package auth

import Ke.i_2
import Ke.w_2

/**
 * User Data Access Object for the domain model.
 */
interface UserDao {

    /**
     * The element type is nullable, so observers may receive null.
     */
    fun observeUsers(): i_2<User?>

    fun fetchUsersOnce(): w_2<User>

    fun saveUser(user: User?)

    suspend fun getCurrentUser(): User?

    fun clearUser()

    suspend fun updateUser(user: User?)
}
