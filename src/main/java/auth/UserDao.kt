package auth

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * User Data Access Object for the domain model.
 */
interface UserDao {

    /**
     * The element type is nullable, so observers may receive null.
     */
    fun observeUsers(): Flowable<User?>

    fun fetchUsersOnce(): Single<User>

    fun saveUser(user: User?)

    suspend fun getCurrentUser(): User?

    fun clearUser()

    suspend fun updateUser(user: User?)
}
